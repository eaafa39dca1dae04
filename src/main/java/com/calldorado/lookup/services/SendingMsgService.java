/*
 * An Android bound service that returns a RemoteServiceImpl built around itself as the Dispatch.
 * It owns a single-thread executor dispatcher for its whole lifetime and a supervisor job that is
 * replaced on each bind and unbind. The executor is closed only in onDestroy.
 */
package com.calldorado.lookup.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.calldorado.lookup.resolver.Dispatch;
import com.calldorado.lookup.service.remote.RemoteServiceImpl;
import com.calldorado.lookup.settings.messaging.state.MessagingState;

import java.util.concurrent.Executors;

import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.ExecutorCoroutineDispatcher;
import kotlinx.coroutines.ExecutorsKt;
import kotlinx.coroutines.SupervisorKt;

/**
 * This public final class defines a SendingMsgService.
 */
public final class SendingMsgService extends Service implements Dispatch {
    public final ExecutorCoroutineDispatcher scope;
    /**
     * Null until the first onBind; volatile because it is reassigned by the binding callbacks.
     */
    public volatile CompletableJob job;

    public final RemoteServiceImpl binder;

    public SendingMsgService() {
        CoroutineScopeKt.CoroutineScope(Dispatchers.getMain());
        // Work sent to this dispatcher runs one task at a time, in submission order, on its own
        // thread.
        this.scope = ExecutorsKt.from(Executors.newSingleThreadExecutor());
        this.binder = new RemoteServiceImpl(this);
    }

    @Override
    public final IBinder onBind(Intent intent) {
        this.job = SupervisorKt.SupervisorJob(null);
        return this.binder;
    }

    @Override
    public final boolean onUnbind(Intent intent) {
        MessagingState state = MessagingState.INSTANCE;
        MessagingState.current.getClass();
        CompletableJob currentJob = this.job;
        if (currentJob != null) {
            // Cancelling the supervisor job stops any children still attached to it.
            currentJob.cancel(null);
        }

        // A fresh job replaces the cancelled one, so later work is not started under a cancelled
        // parent.
        this.job = SupervisorKt.SupervisorJob(null);
        return super.onUnbind(intent);
    }

    @Override
    public final void onDestroy() {
        // Shuts down the executor's thread; the dispatcher cannot run work after this.
        this.scope.close();
        super.onDestroy();
    }
}
