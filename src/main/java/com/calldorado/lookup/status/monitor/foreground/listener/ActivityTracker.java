/*
 * Forwards every activity lifecycle event, including the pre- and post- variants, to
 * ForegroundMonitor.refreshForegroundState, ignoring which activity or bundle triggered it. Each
 * call launches a separate coroutine, so one activity going from created to resumed can start nine
 * refreshes, and this class neither merges nor orders them. Android delivers the pre and post
 * callbacks only from API 29 onward, so older devices refresh on the plain events alone.
 */
package com.calldorado.lookup.status.monitor.foreground.listener;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public final class ActivityTracker implements Application.ActivityLifecycleCallbacks {

    /**
     * The shared monitor that every callback asks to recompute its state. It must be non-null
     * before any lifecycle event arrives.
     */
    public final ForegroundMonitor monitor;

    public ActivityTracker(ForegroundMonitor monitor) {
        super();
        this.monitor = monitor;
    }

    @Override
    public void onActivityPreCreated(Activity activity,
            Bundle bundle) {
        monitor.refreshForegroundState();
    }

    @Override
    public void onActivityCreated(Activity activity,
            Bundle bundle) {
        monitor.refreshForegroundState();
    }

    @Override
    public void onActivityPostCreated(Activity activity,
            Bundle bundle) {
        monitor.refreshForegroundState();
    }

    @Override
    public void onActivityPreStarted(Activity activity) {
        monitor.refreshForegroundState();
    }

    @Override
    public void onActivityStarted(Activity activity) {
        monitor.refreshForegroundState();
    }

    @Override
    public void onActivityPostStarted(Activity activity) {
        monitor.refreshForegroundState();
    }

    @Override
    public void onActivityPreResumed(Activity activity) {
        monitor.refreshForegroundState();
    }

    @Override
    public void onActivityResumed(Activity activity) {
        monitor.refreshForegroundState();
    }

    @Override
    public void onActivityPostResumed(Activity activity) {
        monitor.refreshForegroundState();
    }

    @Override
    public void onActivityPrePaused(Activity activity) {
        monitor.refreshForegroundState();
    }

    /**
     * Pausing also triggers a refresh, so transitions out of the foreground are rechecked as well
     * as transitions into it.
     */
    @Override
    public void onActivityPaused(Activity activity) {
        monitor.refreshForegroundState();
    }

    @Override
    public void onActivityPostPaused(Activity activity) {
        monitor.refreshForegroundState();
    }

    @Override
    public void onActivityPreStopped(Activity activity) {
        monitor.refreshForegroundState();
    }

    @Override
    public void onActivityStopped(Activity activity) {
        monitor.refreshForegroundState();
    }

    @Override
    public void onActivityPostStopped(Activity activity) {
        monitor.refreshForegroundState();
    }

    /**
     * Saving instance state triggers a refresh in the same way as every other event.
     */
    @Override
    public void onActivityPreSaveInstanceState(Activity activity,
            Bundle bundle) {
        monitor.refreshForegroundState();
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity,
            Bundle bundle) {
        monitor.refreshForegroundState();
    }

    @Override
    public void onActivityPostSaveInstanceState(Activity activity,
            Bundle bundle) {
        monitor.refreshForegroundState();
    }

    @Override
    public void onActivityPreDestroyed(Activity activity) {
        monitor.refreshForegroundState();
    }

    /**
     * Destruction also refreshes, so a recheck follows even the last activity being torn down.
     */
    @Override
    public void onActivityDestroyed(Activity activity) {
        monitor.refreshForegroundState();
    }

    @Override
    public void onActivityPostDestroyed(Activity activity) {
        monitor.refreshForegroundState();
    }
}
