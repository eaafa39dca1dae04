package com.calldorado.lookup.state.pending.handler.flow;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calldorado.lookup.key.fetch.SuspendingProvider;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * fetchFlow follows the Continuation convention, while both getters return a flow right away.
 */
public interface FlowSource extends SuspendingProvider {

    @Nullable
    Object fetchFlow(@NonNull Continuation continuation);

    @NonNull
    Flow getFlow();

    @NonNull
    Flow getFlowWithDelay(long delay);
}
