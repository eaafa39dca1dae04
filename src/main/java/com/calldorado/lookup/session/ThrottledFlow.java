/*
 * Wraps an upstream flow so that each collection sends its values through a ThrottledCollector
 * built with the limiter and delay. collect returns the suspension marker while upstream suspends,
 * and Unit once it finishes.
 */
package com.calldorado.lookup.session;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ThrottledFlow implements Flow {

    public final Flow upstream;
    public final RateLimiter limiter;
    public final long delayMillis;

    public ThrottledFlow(Flow upstream, RateLimiter limiter, long delayMillis) {
        this.upstream = upstream;
        this.limiter = limiter;
        this.delayMillis = delayMillis;
    }

    @Nullable
    @Override
    public Object collect(@NotNull FlowCollector collector, @NotNull Continuation continuation) {
        // A new ThrottledCollector is made on every collect call, so each downstream collector
        // gets its own wrapper.
        Object result = upstream.collect(new ThrottledCollector(collector, limiter, delayMillis), continuation);
        if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return result;
        }
        return Unit.INSTANCE;
    }
}
