/*
 * A collector that flattens a stream of flows. Each emitted value is cast to Flow, and all of its
 * items go to downstream before emit returns.
 */
package com.calldorado.lookup.state;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.FlowKt;

public final class FlowAdapter implements FlowCollector {
  public final FlowCollector downstream;
  
  public FlowAdapter(FlowCollector downstream) {
    this.downstream = downstream;
  }
  
  @Override
  public final Object emit(Object value, Continuation continuation) {
    // Emitting a value that is not a Flow throws ClassCastException here.
    Flow flow = (Flow)value;
    Object result = FlowKt.emitAll(this.downstream, flow, continuation);
    return (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) ? result : Unit.INSTANCE;
  }
}
