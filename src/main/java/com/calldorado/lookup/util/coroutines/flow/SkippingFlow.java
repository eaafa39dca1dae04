/*
 * Flow that collects its upstream through a SkippingCollector wrapped around the downstream
 * collector, so that collector sees each upstream value before the caller does.
 */
package com.calldorado.lookup.util.coroutines.flow;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class SkippingFlow implements Flow {
    public final Flow upstream;

    public SkippingFlow(Flow upstream) {
        this.upstream = upstream;
    }

    @Override
    public final Object collect(FlowCollector collector, Continuation continuation) {
        Object result = this.upstream.collect(
            new SkippingCollector(collector),
            continuation
        );
        // When upstream collection suspends, its marker is handed back unchanged so suspension
        // works; otherwise the call completes with Unit.
        return result == IntrinsicsKt.getCOROUTINE_SUSPENDED()
            ? result
            : Unit.INSTANCE;
    }
}
