package com.calldorado.lookup.state.provider;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calldorado.lookup.callback.sink.NoOpSink;
import com.calldorado.lookup.loader.RetryConfig;

import kotlin.jvm.functions.Function1;

/**
 * RetryConfig that carries a Context and an optional name. The id is constant; the callback starts
 * as ProviderContextCallback.INSTANCE and can be swapped.
 */
public final class ProviderWithContext implements RetryConfig {

    public final Context context;
    public final String name;
    public Function1 callback;

    public ProviderWithContext(@NonNull Context context, @Nullable String name) {
        this.context = context;
        this.name = name;
        this.callback = NoOpSink.INSTANCE;
    }

    @Override
    public final long getId() {
        return 71030L;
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
