/*
 * Pairs a ScanRequest with its PendingIntent as a StoreBase entry. The callback can be replaced
 * through setCallback, and getCallback returns whichever one was set last. getId returns the same
 * fixed constant for every instance.
 */
package com.calldorado.lookup.network.scan.request;

import android.app.PendingIntent;

import com.calldorado.lookup.callback.sink.NoOpSink;
import com.calldorado.lookup.init.ScanRequest;
import com.calldorado.lookup.r.store.base.StoreBase;

import kotlin.jvm.functions.Function1;

public final class PendingRequest extends StoreBase {
    public final ScanRequest request;
    public final PendingIntent pendingIntent;
    public Function1 callback;

    public PendingRequest(ScanRequest request, PendingIntent pendingIntent) {
        super(null);
        this.request = request;
        this.pendingIntent = pendingIntent;
        // Starting from NoOpSink.INSTANCE means getCallback has a value to return before
        // setCallback is ever called.
        this.callback = NoOpSink.INSTANCE;
    }

    @Override
    public final long getId() {
        return 86734L;
    }

    @Override
    public final Function1 getCallback() {
        return this.callback;
    }

    @Override
    public final void setCallback(Function1 callback) {
        this.callback = callback;
    }
}
