/*
 * Wraps an upstream flow so that each value passes through a CacheCollector tied to the owning
 * CacheSource. collect hands back the suspension marker while upstream is suspended, and Unit when
 * it completes.
 */
package com.calldorado.lookup.session.flow;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class MappedCacheFlow implements Flow {

    public final Flow upstream;
    public final CacheSource owner;

    public MappedCacheFlow(Flow upstream, CacheSource owner) {
        this.upstream = upstream;
        this.owner = owner;
    }

    @Nullable
    @Override
    public Object collect(@NotNull FlowCollector collector, @NotNull Continuation continuation) {
        // A fresh CacheCollector is created on each collect call.
        Object result = upstream.collect(new CacheCollector(collector, owner), continuation);
        if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return result;
        }
        return Unit.INSTANCE;
    }
}
