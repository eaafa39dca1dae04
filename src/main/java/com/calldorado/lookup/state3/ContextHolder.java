package com.calldorado.lookup.state3;

import android.content.Context;

import androidx.annotation.NonNull;

import com.calldorado.lookup.config.source.ConfigSource;

/**
 * Wraps an Android Context so it can be passed anywhere a ConfigSource is expected.
 */
public final class ContextHolder implements ConfigSource {

    public final Context context;

    public ContextHolder(@NonNull Context context) {
        super();
        this.context = context;
    }
}
