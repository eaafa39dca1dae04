/*
 * Determines whether any running process has foreground importance, maps the answer to
 * ActiveStatus or IdleStatus, and keeps it in a state flow alongside a set of StatusListeners.
 * ActivityTracker calls refreshForegroundState on lifecycle events, and each call launches a
 * RefreshStateJob under this monitor's own supervisor job. The constructor must assign context
 * before computing the initial state, because isAppInForeground reads it.
 */
package com.calldorado.lookup.status.monitor.foreground.listener;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;

import com.calldorado.lookup.util.CoroutineErrorHandler;
import com.calldorado.lookup.dao.AppScope;
import com.calldorado.lookup.status.ActiveStatus;
import com.calldorado.lookup.status.IdleStatus;
import com.calldorado.lookup.status.SenderState;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.SupervisorKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;
import kotlinx.coroutines.sync.Mutex;
import kotlinx.coroutines.sync.MutexKt;

/**
 * Holds whether the application has a process in the foreground, as [ActiveStatus] or [IdleStatus],
 * together with the listeners that get notified of it.
 */
public final class ForegroundMonitor {

    public final Context context;

    /**
     * Copy-on-write set, so listeners can be added or removed while ForegroundEmitter iterates it.
     */
    public final CopyOnWriteArraySet listeners;

    public final MutableStateFlow stateFlow;


    public final ActivityTracker lifecycleCallbacks;


    public final Mutex mutex;


    public final CompletableJob scope;

    public ProcessObserver processObserver;

    public ScreenObserver screenObserver;

    public ForegroundMonitor(Context context) {
            super();
        this.context = context;
        this.listeners = new CopyOnWriteArraySet();
        // Seeded with a synchronous process scan, so the flow holds a computed state from
        // construction on.
        this.stateFlow = StateFlowKt.MutableStateFlow(isAppInForeground());
        this.lifecycleCallbacks = (ActivityTracker) createLifecycleCallbacks();
        this.mutex = MutexKt.Mutex(false);
        // Supervisor job with no parent, so one failed refresh coroutine does not cancel the other
        // refreshes launched under it.
        this.scope = SupervisorKt.SupervisorJob(null);
        // The observers are built last, after every other field is assigned, because they receive
        // this monitor while it is still being constructed.
        this.processObserver = new ProcessObserver(this);
        this.screenObserver = new ScreenObserver(this);
    }

    public final Application.ActivityLifecycleCallbacks createLifecycleCallbacks() {
        return (Application.ActivityLifecycleCallbacks) (new ActivityTracker(this));
    }

    public final SenderState isAppInForeground() {
        int foregroundIndex = 0;
        // Get the Activity Manager
        Object service  = context.getApplicationContext().getSystemService("activity");

        ActivityManager manager;

        // A missing or unexpected system service becomes null, which falls through to IdleStatus.
        if (service  instanceof ActivityManager) {
            manager = (ActivityManager)service;
        } else {
            manager = null;
        }

        if (manager != null) {
            // Get a list of running apps
            List<ActivityManager.RunningAppProcessInfo> list = manager.getRunningAppProcesses();
            if (list != null) {
                boolean hasForegroundApplication;

                scan: {
                    // The scan stops at the first process with importance 100. For example,
                    // importances 400 and 100 give ActiveStatus, while an empty list or only 400
                    // and 300 give IdleStatus.
                    if (!list.isEmpty()) {
                        Iterator iterator = list.iterator();

                        while (iterator.hasNext()) {
                            ActivityManager.RunningAppProcessInfo pid = (ActivityManager.RunningAppProcessInfo) iterator.next();
                            // 100 is RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                            if (pid.importance == 100) {
                                hasForegroundApplication = true;

                                break scan;
                            }
                        }
                    }

                    hasForegroundApplication = false;
                }

                if (hasForegroundApplication == true) {
                    foregroundIndex = 1;
                }
            }
        }

        // foregroundIndex stays 0 unless a foreground process was found, including when the
        // manager or the process list is null.
        return foregroundIndex != 0 ? (SenderState) ActiveStatus.INSTANCE : (SenderState)IdleStatus.INSTANCE;
    }

    public final void refreshForegroundState() {
        // The coroutine is launched in AppScope, but its context adds this monitor's supervisor
        // job and CoroutineErrorHandler.instance, making the refresh a child of scope. The call
        // returns at once without waiting for the refresh.
        BuildersKt.launch(
                AppScope.INSTANCE,
                this.scope.plus(EmptyCoroutineContext.INSTANCE)
                        .plus(CoroutineErrorHandler.instance),
                CoroutineStart.DEFAULT,
                new RefreshStateJob(this, null)
        );
    }

}
