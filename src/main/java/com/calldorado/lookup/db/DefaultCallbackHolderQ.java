/*
 * RetryConfig whose getId always returns 100334, and whose callback is read and replaced through
 * getCallback and setCallback with no other logic.
 */
package com.calldorado.lookup.db;

import com.calldorado.lookup.callback.sink.NoOpSink;
import com.calldorado.lookup.loader.RetryConfig;
import kotlin.jvm.functions.Function1;

/**
 * Holds a replaceable callback that starts as NoOpSink.INSTANCE until setCallback swaps
 * it.
 */
public final class DefaultCallbackHolderQ implements RetryConfig {

    public Function1 callback = NoOpSink.INSTANCE;

    public DefaultCallbackHolderQ() {
    }

    @Override
    public final long getId() {
        return 100334L;
    }

    @Override
    public final Function1 getCallback() {
        return this.callback;
    }

    @Override
    public final void setCallback(Function1 function1) {
        // A null passed here is stored as is, after which getCallback returns null instead of the
        // no-op sink.
        this.callback = function1;
    }
}
