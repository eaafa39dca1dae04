/*
 * Acts as a PollingConfig fed by a SenderRecordFactory. States are callbacks from the factory's
 * ForegroundMonitor, transformed with the factory through TransformedFlow. Events are a ticker
 * from endMillis running a RemoteEventsBlock, wrapped in a FlowMapper and re-emitted from a flow
 * builder by MappedEmitBlock.
 */
package com.calldorado.lookup.session.flow.remote;

import com.calldorado.lookup.util.TimeUtils;
import com.calldorado.lookup.net.connectivity.flow.FlowFactory;
import com.calldorado.lookup.net.connectivity.flow.PollingConfig;
import com.calldorado.lookup.dao2.SenderRecordFactory;
import com.calldorado.lookup.dao2.TransformedFlow;
import com.calldorado.lookup.state.FlowMapper;
import com.calldorado.lookup.state.MappedEmitBlock;
import com.calldorado.lookup.status.monitor.foreground.listener.ForegroundMonitor;
import com.calldorado.lookup.status.monitor.foreground.listener.MonitorFlowBlock;

import org.jetbrains.annotations.NotNull;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

/**
 * Interval is startMillis and timeout endMillis; a value rejected by TimeUtils.isNonNegative turns
 * the matching flow into an empty one.
 */
public final class RemoteSource implements PollingConfig {

    public final long startMillis;
    public final long endMillis;
    public final SenderRecordFactory store;

    public RemoteSource(long startMillis, long endMillis, SenderRecordFactory store) {
        this.startMillis = startMillis;
        this.endMillis = endMillis;
        this.store = store;
    }

    @Override
    public long getInterval() {
        return startMillis;
    }

    @Override
    public long getTimeout() {
        return endMillis;
    }

    @Override
    @NotNull
    public Flow getStates() {
        // storeFlow and windowFlow do no checking of their own, so calling them directly skips
        // TimeUtils.isNonNegative.
        return TimeUtils.isNonNegative(startMillis) ? storeFlow() : FlowKt.emptyFlow();
    }

    @Override
    @NotNull
    public Flow getEvents() {
        return TimeUtils.isNonNegative(endMillis) ? windowFlow() : FlowKt.emptyFlow();
    }

    @NotNull
    public Flow storeFlow() {
        SenderRecordFactory store = this.store;
        ForegroundMonitor monitor = store.monitor;
        // callbackFlow runs MonitorFlowBlock only when the flow is collected, so building this
        // flow registers nothing by itself.
        TransformedFlow flow = new TransformedFlow(FlowKt.callbackFlow(new MonitorFlowBlock(monitor, null)), store);
        return flow;
    }

    @NotNull
    public Flow windowFlow() {
        // Unlike the other sources, the ticker output is not returned directly but mapped and
        // re-emitted through a new flow.
        Flow ticks = FlowFactory.tickerFlow(endMillis, new RemoteEventsBlock(this, null));
        FlowMapper updates = new FlowMapper(ticks);
        return FlowKt.flow(new MappedEmitBlock(updates, null));
    }
}
