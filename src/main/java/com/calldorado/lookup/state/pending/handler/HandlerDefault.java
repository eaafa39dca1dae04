package com.calldorado.lookup.state.pending.handler;

import androidx.annotation.NonNull;

import com.calldorado.lookup.rules.callback.base.CallbackStateBase;

import kotlin.jvm.functions.Function1;

/**
 * CallbackStateBase with no source and a constant delay. Only the callback, which starts as
 * HandlerCallback.INSTANCE, can change.
 */
public final class HandlerDefault extends CallbackStateBase {

    public Function1 callback;

    public HandlerDefault() {
        super(null);
        this.callback = HandlerCallback.INSTANCE;
    }

    @Override
    public final long getDelay() {
        return 72869L;
    }

    @NonNull
    @Override
    public final Function1 getCallback() {
        return this.callback;
    }

    @Override
    public final void setCallback(@NonNull Function1 function1) {
        this.callback = function1;
    }
}
