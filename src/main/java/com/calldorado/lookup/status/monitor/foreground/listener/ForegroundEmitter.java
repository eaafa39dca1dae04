/*
 * Collects SenderState values by calling each registered StatusListener synchronously, then
 * yielding, so the collecting coroutine can be cancelled or rescheduled between emissions.
 */
package com.calldorado.lookup.status.monitor.foreground.listener;

import java.util.Iterator;

import com.calldorado.lookup.status.SenderState;
import com.calldorado.lookup.status.StatusListener;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.YieldKt;
import kotlinx.coroutines.flow.FlowCollector;

public final class ForegroundEmitter implements FlowCollector {

    public final ForegroundMonitor monitor;

    @Override
    public Object emit(Object state, Continuation continuation) {

        SenderState state1 = (SenderState) state;
        // listeners is a CopyOnWriteArraySet, so this loop walks a snapshot and any listener added
        // mid-loop first hears the next state.
        Iterator iterator = monitor.listeners.iterator();
        while(iterator.hasNext()) {
            ((StatusListener)iterator.next()).callback.invoke(state1);
        }
        Object result = YieldKt.yield(continuation);
        // If yield suspended, the COROUTINE_SUSPENDED marker is passed back; otherwise emit
        // completes with Unit.
        return result != IntrinsicsKt.getCOROUTINE_SUSPENDED() ? Unit.INSTANCE : result;
    }

    public ForegroundEmitter(ForegroundMonitor monitor) {
        super();
        this.monitor = monitor;
    }
}
