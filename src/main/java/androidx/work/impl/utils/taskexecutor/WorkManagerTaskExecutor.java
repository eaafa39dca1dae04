/*
 * Routes work to either a background queue or the Android main thread. Background runnables go
 * through one SerialExecutor that wraps the supplied executor. Main-thread runnables are posted to
 * a Handler bound to the main Looper.
 */
package androidx.work.impl.utils.taskexecutor;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;
import androidx.work.impl.utils.SerialExecutor;

import java.util.concurrent.Executor;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class WorkManagerTaskExecutor implements TaskExecutor {

  public final Handler mainThreadHandler;
  /**
   * Lets callers that need a plain Executor reach the main thread, because every command is
   * forwarded to postToMainThread and so to the main-looper Handler.
   */
  public final Executor mainThreadExecutor = new Executor() {
    @Override
    public void execute(@NonNull Runnable command) {
      postToMainThread(command);
    }
  };
  public final SerialExecutor serialExecutor;

  public WorkManagerTaskExecutor(@NonNull Executor backgroundExecutor) {
    mainThreadHandler = new Handler(Looper.getMainLooper());
    serialExecutor = new SerialExecutor(backgroundExecutor);
  }

  @Override
  public @NonNull Executor getMainThreadExecutor() {
    return mainThreadExecutor;
  }

  @Override
  public @NonNull SerialExecutor getBackgroundSerialExecutor() {
    return serialExecutor;
  }

  @Override
  public void executeOnBackground(Runnable runnable) {
    serialExecutor.execute(runnable);
  }

  @Override
  public void postToMainThread(Runnable r) {
    mainThreadHandler.post(r);
  }
}
