package com.calldorado.lookup.util.coroutines.flow;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.i_2;
import kotlinx.coroutines.flow.j;

public final class SkippingFlow implements i_2 {
    public final i_2 upstream;

    public SkippingFlow(i_2 upstream) {
        this.upstream = upstream;
    }

    @Override
    public final Object a(j collector, Continuation continuation) {
        Object result = this.upstream.a(
            new SkippingCollector(collector),
            continuation
        );
        return result == IntrinsicsKt.getCOROUTINE_SUSPENDED()
            ? result
            : Unit.INSTANCE;
    }
}
