/*
 * Holds a pending List and a DefaultsBase listener beside a mutable Function1 callback behind
 * RetryConfig, reporting the constant id 66450. pendingList keeps the reference it was given, so
 * later changes to the caller's list show through here. setCallback stores its argument unchecked,
 * null included.
 */
package com.calldorado.lookup.dao2;

import java.util.List;

import com.calldorado.lookup.loader.DefaultsBase;
import com.calldorado.lookup.callback.sink.NoOpSink;
import com.calldorado.lookup.loader.RetryConfig;

import kotlin.jvm.functions.Function1;

public final class PendingListState implements RetryConfig {
    public final List pendingList;
    public final DefaultsBase listener;
    public Function1 callback;

    public PendingListState(List list, DefaultsBase defaultsBase) {
        this.pendingList = list;
        this.listener = defaultsBase;
        // Starts as the shared no-op NoOpSink, so getCallback is non-null until setCallback
        // replaces it.
        this.callback = NoOpSink.INSTANCE;
    }

    @Override
    public final long getId() {
        return 66450L;
    }

    @Override
    public final Function1 getCallback() {
        return this.callback;
    }

    @Override
    public final void setCallback(Function1 function1) {
        this.callback = function1;
    }
}
