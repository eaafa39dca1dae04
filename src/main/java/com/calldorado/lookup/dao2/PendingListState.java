package com.calldorado.lookup.dao2;

import java.util.List;

import com.calldorado.lookup.loader.DefaultsBase;
import com.calldorado.lookup.task.request.base.CallbackStateBase;

import kotlin.jvm.functions.Function1;

/**
 * Callback state carrying a pending list and a DefaultsBase listener, both stored as passed in.
 */
public final class PendingListState extends CallbackStateBase {
    public final List pendingList;
    public final DefaultsBase listener;
    public Function1 callback;

    public PendingListState(List list, DefaultsBase defaultsBase) {
        super(null);
        this.pendingList = list;
        this.listener = defaultsBase;
        // Starts as the shared no-op callback, so getCallback is non-null until setCallback
        // replaces it.
        this.callback = NoOpCallback.instance;
    }

    @Override
    public final long getTypeCode() {
        // Fixed per class and distinct from the other callback states' codes.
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
