package com.calldorado.lookup.state.pending.handler;

import androidx.annotation.NonNull;

import com.calldorado.lookup.callback.sink.NoOpSink;
import com.calldorado.lookup.loader.RetryConfig;

import kotlin.jvm.functions.Function1;

/**
 * CallbackStateBase with no source and a constant delay. Only the callback, which starts as
 * NoOpSink.INSTANCE, can change.
 */
public final class HandlerDefault implements RetryConfig {

    public Function1 callback;

    public HandlerDefault() {
        this.callback = NoOpSink.INSTANCE;
    }

    @Override
    public final long getId() {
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
