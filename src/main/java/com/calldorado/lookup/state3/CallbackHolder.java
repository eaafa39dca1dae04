package com.calldorado.lookup.state3;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calldorado.lookup.callback.sink.NoOpSink;
import com.calldorado.lookup.loader.RetryConfig;
import com.calldorado.lookup.state.BaseDatabase;

import kotlin.jvm.functions.Function1;

/**
 * CallbackStateBase entry tied to a BaseDatabase source, with a timeout and an optional tag. The
 * callback starts as NoOpSink.INSTANCE and can be replaced.
 */
public final class CallbackHolder implements RetryConfig {

    public final BaseDatabase source;
    public final long timeout;
    public final String tag;
    public Function1 callback;

    public CallbackHolder(@NonNull BaseDatabase source, long timeout, @Nullable String tag) {
        this.source = source;
        this.timeout = timeout;
        this.tag = tag;
        this.callback = NoOpSink.INSTANCE;
    }

    @Override
    public final long getId() {
        // Constant, independent of the timeout passed to the constructor.
        return 72709L;
    }

    @Override
    public final @NonNull Function1 getCallback() {
        return this.callback;
    }

    @Override
    public final void setCallback(@NonNull Function1 function1) {
        this.callback = function1;
    }
}
