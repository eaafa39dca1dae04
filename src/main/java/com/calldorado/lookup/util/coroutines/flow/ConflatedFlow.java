/*
 * Flow that collects its upstream through a ConflatedCollector wrapped around the caller's
 * collector, so every upstream value goes through that wrapper first.
 */
package com.calldorado.lookup.util.coroutines.flow;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class ConflatedFlow implements Flow {
    public final Flow upstream;

    public ConflatedFlow(Flow upstream) {
        this.upstream = upstream;
    }

    @Override
    public final Object collect(FlowCollector collector, Continuation continuation) {
        Object result = this.upstream.collect(
            new ConflatedCollector(collector),
            continuation
        );
        // The suspension marker is returned as is so the caller's coroutine can suspend; a result
        // that completes without suspending becomes Unit.
        return result == IntrinsicsKt.getCOROUTINE_SUSPENDED()
            ? result
            : Unit.INSTANCE;
    }
}
