package com.calldorado.lookup.db;

import kotlin.jvm.functions.Function1;

/**
 * Holds a replaceable callback that starts as DefaultCallbacksQ.INSTANCE until setCallback swaps
 * it.
 */
public final class DefaultCallbackHolderQ extends CallbackHolder {

    public Function1 callback = DefaultCallbacksQ.INSTANCE;

    public DefaultCallbackHolderQ() {
        super(null);
    }

    @Override
    public final long getVersion() {
        return 100334L;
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
