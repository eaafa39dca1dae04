package com.calldorado.lookup.db;

import kotlin.jvm.functions.Function1;

/**
 * Holds a replaceable callback that starts as DefaultCallbacks.INSTANCE until setCallback swaps
 * it.
 */
public final class DefaultCallbackHolder extends CallbackHolder {

    public Function1 callback = DefaultCallbacks.INSTANCE;

    public DefaultCallbackHolder() {
        super(null);
    }

    @Override
    public final long getVersion() {
        return 97675L;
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
