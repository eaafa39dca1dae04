/*
 * Timber debug tree that logs every message under one fixed tag, discarding the tag it was given.
 */
package app.telmefen.logging;

import androidx.annotation.NonNull;

import timber.log.Timber;

public final class DebugLogTree extends Timber.DebugTree {
    @Override
    public final void log(final int priority, final String tag, @NonNull final String message, final Throwable t) {
        super.log(priority, "SampleSdkDebug", message, t); // tweaks the tag
    }
}
