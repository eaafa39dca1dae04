/*
 * Wraps an upstream Flow so that each collection passes through a TransformingCollector built from
 * the downstream collector and the SenderRecordFactory.
 */
package com.calldorado.lookup.dao2;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class TransformedFlow implements Flow {
   public final Flow upstream;
   public final SenderRecordFactory transform;

   public TransformedFlow(Flow upstream, SenderRecordFactory transform) {
      this.upstream = upstream;
      this.transform = transform;
   }

   @Override
   public final Object collect(FlowCollector collector, Continuation continuation) {
      Object result = this.upstream.collect(new TransformingCollector(collector, this.transform), continuation);
      // A suspension marker is passed back unchanged so the coroutine resumes later. Otherwise
      // completion is reported as Unit.
      return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
   }
}
