/*
 * Acts as a PollingConfig whose states come from a StateMonitor and whose events come from a
 * ticker, with an AtomicBoolean gate consulted by handleAction. States are taken from the
 * monitor's updates through SkippingFlow only when the screen is active, then passed through
 * FilteredFlow with this source. Events are a ticker built from endMillis that runs a
 * GatedEventsBlock.
 */
package com.calldorado.lookup.session.flow.gated;

import com.calldorado.lookup.core.AtomicGuards;
import com.calldorado.lookup.util.TimeUtils;
import com.calldorado.lookup.util.coroutines.flow.SkippingFlow;
import com.calldorado.lookup.core.device.state.StateMonitor;
import com.calldorado.lookup.net.connectivity.flow.FlowFactory;
import com.calldorado.lookup.net.connectivity.flow.PollingConfig;
import com.calldorado.lookup.state.ActionType;
import com.calldorado.lookup.state.UnknownKind;

import org.jetbrains.annotations.NotNull;

import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

public final class GatedSource implements PollingConfig {

    public final long startMillis;
    public final long endMillis;
    public final StateMonitor state;
    public final AtomicBoolean gate;

    public GatedSource(long startMillis, long endMillis, StateMonitor state) {
        this.startMillis = startMillis;
        this.endMillis = endMillis;
        this.state = state;
        // Starts clear, so the first UnknownKind action is not dropped.
        this.gate = new AtomicBoolean(false);
    }

    // An UnknownKind action is dropped while the gate is set
    public static Object handleAction(GatedSource source, ActionType action, Continuation continuation) {
        // Any action that is not an UnknownKind, and an UnknownKind while the gate is clear, runs
        // through AtomicGuards.runGuarded with the gate. A dropped action returns null.
        return !(action instanceof UnknownKind) || !source.gate.get()
                ? AtomicGuards.runGuarded(source.gate, new GatedActionBlock(source, action, null), continuation) : null;
    }

    @Override
    public long getInterval() {
        return startMillis;
    }

    @Override
    public long getTimeout() {
        return endMillis;
    }

    @NotNull
    @Override
    public Flow getStates() {
        return TimeUtils.isNonNegative(startMillis) ? gatedFlow() : FlowKt.emptyFlow();
    }

    @NotNull
    @Override
    public Flow getEvents() {
        return (TimeUtils.isNonNegative(endMillis)) ? windowFlow() : FlowKt.emptyFlow();
    }

    @NotNull
    public Flow gatedFlow() {
        Flow flow;
        // screenActive is read when the flow is built, so a later change does not switch a flow
        // already returned.
        boolean check = (Boolean) state.screenActive.invoke();
        if (check) {
            flow = new SkippingFlow(state.updates);
        } else {
            flow = FlowKt.emptyFlow();
        }
        // Even with the screen inactive, the empty flow is still wrapped, so callers get a
        // FilteredFlow.
        return new FilteredFlow(flow, this);
    }

    @NotNull
    public Flow windowFlow() {
        return FlowFactory.tickerFlow(endMillis, new GatedEventsBlock(this, null));
    }
}
