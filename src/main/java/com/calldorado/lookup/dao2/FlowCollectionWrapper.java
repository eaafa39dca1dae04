/*
 * Wraps an upstream Flow so that collecting it hands the upstream a FlowCollectorAdapter built
 * around the caller's collector. The collect result is then reduced to either the suspension
 * marker or Unit.
 */
package com.calldorado.lookup.dao2;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class FlowCollectionWrapper implements Flow {
    public final Flow upstream;

    public FlowCollectionWrapper(Flow upstream) {
        this.upstream = upstream;
    }

    // Collects the upstream flow through a FlowCollectorAdapter wrapping the given collector.
    @Override
    public final Object collect(FlowCollector collector, Continuation continuation) {
        Object obj;
        Flow flow = this.upstream;
        Object result = flow.collect(new FlowCollectorAdapter(collector), continuation);
        // A suspended collect has to return the marker unchanged so the coroutine can resume
        // later. Any other result is replaced by Unit.
        if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            obj = result;
        } else {
            obj = Unit.INSTANCE;
        }
        return obj;
    }
}
