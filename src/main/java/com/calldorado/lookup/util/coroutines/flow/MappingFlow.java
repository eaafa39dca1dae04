/*
 * Flow that collects its upstream through a FlowCollectorAdapter wrapped around the downstream
 * collector, so every value the upstream emits passes through that adapter before the caller sees
 * it.
 */
package com.calldorado.lookup.util.coroutines.flow;

import com.calldorado.lookup.dao2.FlowCollectorAdapter;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class MappingFlow implements Flow {
    public final Flow upstream;

    public MappingFlow(Flow upstream) {
        this.upstream = upstream;
    }

    @Override
    public final Object collect(FlowCollector collector, Continuation continuation) {
        Object result = this.upstream.collect(
            new FlowCollectorAdapter(collector),
            continuation
        );
        // Returning COROUTINE_SUSPENDED unchanged keeps suspension working for the caller; a
        // collection that finishes directly reports Unit.
        return result == IntrinsicsKt.getCOROUTINE_SUSPENDED()
            ? result
            : Unit.INSTANCE;
    }
}
