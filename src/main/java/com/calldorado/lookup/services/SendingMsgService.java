package com.calldorado.lookup.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.calldorado.lookup.resolver.Dispatch;
import com.calldorado.lookup.sending.binder.MsgServiceBinder;
import com.calldorado.lookup.settings.messaging.state.MessagingState;

import java.util.concurrent.Executors;

import kotlinx.coroutines.b2;
import kotlinx.coroutines.c0;
import kotlinx.coroutines.m1;
import kotlinx.coroutines.n2;
import kotlinx.coroutines.r2;
import kotlinx.coroutines.v0;
import kotlinx.coroutines.z1;

/**
 * This public final class defines a SendingMsgService.
 */
public final class SendingMsgService extends Service implements Dispatch {
    public final z1 scope;
    public volatile c0 job;

    public final MsgServiceBinder binder;

    public SendingMsgService() {
        m1 instance = m1.a;
        v0.a(m1.c());
        this.scope = b2.d(Executors.newSingleThreadExecutor());
        this.binder = new MsgServiceBinder(this);
    }

    @Override
    public final IBinder onBind(Intent intent) {
        // Each bind stores a fresh job value, replacing any earlier one.
        this.job = r2.c(null, 1, null);
        return this.binder;
    }

    @Override
    public final boolean onUnbind(Intent intent) {
        MessagingState state = MessagingState.INSTANCE;
        MessagingState.current.getClass();
        c0 currentJob = this.job;
        // Job is null only if unbind comes before any bind.
        if (currentJob != null) {
            n2.a_2.b(currentJob, null, 1, null);
        }

        this.job = r2.c(null, 1, null);
        // The default Service.onUnbind returns false, so a later bind calls onBind again, not
        // onRebind, and gets a fresh job.
        return super.onUnbind(intent);
    }
}
