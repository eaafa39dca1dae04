/*
 * Concatenates a flow of flows. Collecting it collects upstream, and the FlowAdapter drains each
 * inner flow into the caller's collector in upstream order before it takes the next one.
 */
package com.calldorado.lookup.state;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

/**
 * Collects upstream through a FlowAdapter built around the caller's collector.
 */
public final class FlowMapper implements Flow {
  public final Flow upstream;
  
  public FlowMapper(Flow upstream) {
    this.upstream = upstream;
  }
  
  @Override
  public final Object collect(FlowCollector collector, Continuation continuation) {
    Object result = this.upstream.collect(new FlowAdapter(collector), continuation);
    // COROUTINE_SUSPENDED is passed through, and a finished collection returns Unit.
    return (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) ? result : Unit.INSTANCE;
  }
}
