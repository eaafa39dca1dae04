/*
 * Keeps a BaseDatabase source and an initial Function1 next to a separate mutable callback behind
 * RetryConfig, reporting the constant id 78456. The initialCallback passed to the constructor is
 * held apart. The callback field starts as NoOpHandler.INSTANCE, and getCallback and setCallback
 * read and write only that field, never initialCallback.
 */
package com.calldorado.lookup.callback2;

import com.calldorado.lookup.state.BaseDatabase;
import com.calldorado.lookup.loader.RetryConfig;

import kotlin.jvm.functions.Function1;

public final class SourcedCallbackState implements RetryConfig {
    public final BaseDatabase source;
    public final Function1 initialCallback;
    public Function1 callback;

    public SourcedCallbackState(BaseDatabase source, Function1 initialCallback) {
        this.source = source;
        this.initialCallback = initialCallback;
        this.callback = NoOpHandler.INSTANCE;
    }

    @Override
    public final long getId() {
        return 78456L;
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
