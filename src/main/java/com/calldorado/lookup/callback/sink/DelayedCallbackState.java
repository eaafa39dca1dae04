/*
 * Holds a fixed delay in milliseconds and a replaceable Function1 callback behind RetryConfig,
 * reporting the constant id 76613. The callback starts as the shared NoOpSink.INSTANCE.
 * setCallback stores whatever it is given, null included, with no check.
 */
package com.calldorado.lookup.callback.sink;

import com.calldorado.lookup.loader.RetryConfig;

import kotlin.jvm.functions.Function1;

public final class DelayedCallbackState implements RetryConfig {
    public final long delayMillis;
    public Function1 callback;

    public DelayedCallbackState(long delayMillis) {
        this.delayMillis = delayMillis;
        this.callback = NoOpSink.INSTANCE;
    }

    @Override
    public final long getId() {
        return 76613L;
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
