package androidx.work.impl.utils.taskexecutor;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;
import androidx.work.impl.utils.SerialExecutor;

import java.util.concurrent.Executor;

/**
 * Contract for running library work either on one ordered background queue or on the main thread.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public interface TaskExecutor {
  /**
   * @return a serial {@link Executor} that works with the background thread.
   */
  @NonNull
  SerialExecutor getBackgroundSerialExecutor();

  /**
   * Executes a given runnable on the background thread.
   */
  void executeOnBackground(@NonNull Runnable runnable);

  /**
   * Executes a given runnable on the main (UI) thread.
   */
  void postToMainThread(@NonNull Runnable runnable);

  /**
   * @return An {@link Executor} that works with the main thread.
   */
  @NonNull
  Executor getMainThreadExecutor();
}
