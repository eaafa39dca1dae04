package com.calldorado.lookup.state.pending;

import androidx.annotation.NonNull;

import com.calldorado.lookup.callback.sink.NoOpSink;
import com.calldorado.lookup.loader.RetryConfig;
import com.calldorado.lookup.state.BaseDatabase;

import kotlin.jvm.functions.Function1;

/**
 * Pairs a BaseDatabase source with a fixed action. The callback starts as NoOpSink.INSTANCE
 * and can be reassigned.
 */
public final class PendingAction implements RetryConfig {

    public final BaseDatabase source;
    public final Function1 action;
    public Function1 callback;

    public PendingAction(
            @NonNull BaseDatabase source,
            @NonNull Function1 action
                        ) {
        this.source = source;
        this.action = action;
        this.callback = NoOpSink.INSTANCE;
    }

    @Override
    public final long getId() {
        return 64085L;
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
