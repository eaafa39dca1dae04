package com.calldorado.lookup.state.provider;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calldorado.lookup.loader.RetryConfig;
import com.calldorado.lookup.key.fetch.SuspendingProvider;

import kotlin.coroutines.Continuation;

/**
 * Suspend-style calls: each takes the Continuation last and may return a suspension marker instead
 * of a result.
 */
public interface ProviderContract extends SuspendingProvider {

    @Nullable
    Object fetchInfo(@NonNull Continuation continuation);

    @Nullable
    Object sendReport(@NonNull RetryConfig reportEntry, @NonNull Continuation continuation);
}
