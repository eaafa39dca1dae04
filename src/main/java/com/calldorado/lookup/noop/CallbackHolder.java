package com.calldorado.lookup.noop;

import com.calldorado.lookup.db.AbstractKey;
import com.calldorado.lookup.loader.RetryConfig;

import kotlin.jvm.functions.Function1;

/**
 * Public final class CallbackHolder implements RetryConfig and holds the configuration for the callback.
 * It sets the initial callback to NoOpJobHandler.INSTANCE and provides a method to change the callback.
 */
public final class CallbackHolder implements RetryConfig {

    public final AbstractKey config;
    public Function1 callback;

    public CallbackHolder(AbstractKey config) {
        this.config = config;
        // Starts with NoOpJobHandler, so getCallback is non-null until setCallback stores
        // something else.
        this.callback = NoOpJobHandler.INSTANCE;
    }

    @Override
    public final long getId() {
        // Fixed id shared by every CallbackHolder, whatever its config.
        return 96502L;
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
