/*
 * Exposes PollingConfig values taken from two longs and a ConnectionSettings. getInterval returns
 * lowerBound and getTimeout returns upperBound. getEvents hands back a ticker flow driven by an
 * EventsPoller only when TimeUtils.isNonNegative accepts upperBound, and an empty flow otherwise.
 */
package com.calldorado.lookup.dao2;

import com.calldorado.lookup.util.TimeUtils;
import com.calldorado.lookup.cellinfo.ConnectionSettings;
import com.calldorado.lookup.net.connectivity.flow.FlowFactory;
import com.calldorado.lookup.net.connectivity.flow.PollingConfig;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

public final class NetworkFlowSource implements PollingConfig {
    public final long lowerBound;
    public final long upperBound;
    public final ConnectionSettings source;

    @Override
    public final Flow getStates() {
        return TimeUtils.isNonNegative(this.lowerBound) ? FlowKt.emptyFlow() : FlowKt.emptyFlow();
    }

    @Override
    public final Flow getEvents() {
        return TimeUtils.isNonNegative(this.upperBound) ? createEventsFlow() : FlowKt.emptyFlow();
    }

    /**
     * Each call builds a new EventsPoller holding this instance, so separately collected flows do
     * not share a poller object.
     */
    public final Flow createEventsFlow() {
        return FlowFactory.tickerFlow(this.upperBound, new EventsPoller(this, null));
    }

    public NetworkFlowSource(long lowerBound, long upperBound, ConnectionSettings connectionSettings) {
        this.lowerBound = lowerBound;
        this.upperBound = upperBound;
        this.source = connectionSettings;
    }

    @Override
    public final long getInterval() {
        return this.lowerBound;
    }

    @Override
    public final long getTimeout() {
        return this.upperBound;
    }
}
