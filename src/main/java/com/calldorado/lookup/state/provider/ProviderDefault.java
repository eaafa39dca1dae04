package com.calldorado.lookup.state.provider;

import androidx.annotation.NonNull;

import com.calldorado.lookup.callback.sink.NoOpSink;
import com.calldorado.lookup.loader.RetryConfig;

import kotlin.jvm.functions.Function1;

/**
 * RetryConfig with a constant id. Its replaceable callback starts as
 * ProviderDefaultCallback.INSTANCE.
 */
public final class ProviderDefault implements RetryConfig {

    public Function1 callback;

    public ProviderDefault() {
        this.callback = NoOpSink.INSTANCE;
    }

    @Override
    public final long getId() {
        return 76211L;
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
