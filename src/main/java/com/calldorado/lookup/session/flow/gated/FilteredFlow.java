/*
 * Passes an upstream flow through a FilteredCollector bound to the owning GatedSource. collect
 * returns the suspension marker while upstream is suspended, and Unit after it completes.
 */
package com.calldorado.lookup.session.flow.gated;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class FilteredFlow implements Flow {

    public final Flow upstream;
    public final GatedSource owner;

    public FilteredFlow(Flow upstream, GatedSource owner) {
        this.upstream = upstream;
        this.owner = owner;
    }

    @Nullable
    @Override
    public Object collect(@NotNull FlowCollector collector, @NotNull Continuation continuation) {
        // A new FilteredCollector is created on every collect call.
        Object result = upstream.collect(new FilteredCollector(collector, owner), continuation);
        if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return result;
        }
        return Unit.INSTANCE;
    }
}
