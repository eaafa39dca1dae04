/*
 * Serves as a PollingConfig that reports startMillis as its interval and endMillis as its timeout.
 * Its events come from FlowFactory.tickerFlow, built with endMillis and a WindowedEventsBlock that
 * receives this object.
 */
package com.calldorado.lookup.session;

import com.calldorado.lookup.util.TimeUtils;
import com.calldorado.lookup.net.connectivity.flow.FlowFactory;
import com.calldorado.lookup.net.connectivity.flow.PollingConfig;
import com.calldorado.lookup.records.source.RecordSource;

import org.jetbrains.annotations.NotNull;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

public final class WindowedSource implements PollingConfig {

    public final long startMillis;
    public final long endMillis;
    public final RecordSource source;

    public WindowedSource(long startMillis, long endMillis, RecordSource source) {
        this.startMillis = startMillis;
        this.endMillis = endMillis;
        this.source = source;
    }

    /**
     * Both getters return the fields as given, with no check. Only the flow getters consult
     * TimeUtils.isNonNegative.
     */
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
        // This source emits no states, whatever the interval
        return TimeUtils.isNonNegative(startMillis) ? FlowKt.emptyFlow() : FlowKt.emptyFlow();
    }

    @Override
    @NotNull
    public Flow getEvents() {
        // When TimeUtils.isNonNegative rejects endMillis, events are an empty flow and no ticker
        // is started.
        return TimeUtils.isNonNegative(endMillis) ? windowFlow() : FlowKt.emptyFlow();
    }

    /**
     * Applies no guard of its own, so calling it directly starts a ticker even for an endMillis
     * that getEvents would refuse.
     */
    @NotNull
    public Flow windowFlow() {
        return FlowFactory.tickerFlow(endMillis, new WindowedEventsBlock(this, null));
    }
}
