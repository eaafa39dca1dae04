/*
 * PollingConfig built from two longs and a PermissionChecker; getInterval returns start and
 * getTimeout returns end. When end is zero or more, getEvents returns a ticker flow from
 * FlowFactory.tickerFlow, driven by end and a TickerAction that holds this object. When end is
 * negative it returns an empty flow. getStates returns an empty flow.
 */
package com.calldorado.lookup.util.bluetooth.flow;

import com.calldorado.lookup.net.connectivity.flow.FlowFactory;
import com.calldorado.lookup.net.connectivity.flow.PollingConfig;
import com.calldorado.lookup.session.PermissionChecker;
import com.calldorado.lookup.util.TimeUtils;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

public final class BoundedFlowSource implements PollingConfig {
    public final long start;
    public final long end;
    public final PermissionChecker source;

    public BoundedFlowSource(long start, long end, PermissionChecker source) {
        this.start = start;
        this.end = end;
        this.source = source;
    }

    @Override
    public final long getInterval() {
        return this.start;
    }

    @Override
    public final long getTimeout() {
        return this.end;
    }

    @Override
    public final Flow getEvents() {
        // Zero counts as valid here. A negative end skips the ticker and returns FlowKt.emptyFlow() instead.
        if (TimeUtils.isNonNegative(this.end)) {
            return createBoundedFlow();
        } else {
            return FlowKt.emptyFlow();
        }
    }

    @Override
    public final Flow getStates() {
        if (TimeUtils.isNonNegative(this.start)) {
            return FlowKt.emptyFlow();
        } else {
            return FlowKt.emptyFlow();
        }
    }

    public final Flow createBoundedFlow() {
        TickerAction lambda = new TickerAction(this, null);
        // Each call builds a new TickerAction and a new flow; nothing is cached between calls to
        // getEvents. The action receives this instance, which gives it access to start, end and
        // source.
        return FlowFactory.tickerFlow(this.end, lambda);
    }
}
