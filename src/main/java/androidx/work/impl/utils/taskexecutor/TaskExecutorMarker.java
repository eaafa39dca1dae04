package androidx.work.impl.utils.taskexecutor;

import androidx.annotation.RestrictTo;

/**
 * A marker interface.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public interface TaskExecutorMarker {
}
