/*
 * Provides a PollingConfig whose states come from a connection monitor and whose events come from
 * a ticker. States are built only when the power check passes. They use the updates callback when
 * the updates check also passes and the fallback callback otherwise, and are then mapped through
 * MappedCacheFlow with this source. Events are a ticker built from probeEndMillis that runs a
 * CacheEventsBlock.
 */
package com.calldorado.lookup.session.flow;

import com.calldorado.lookup.util.TimeUtils;
import com.calldorado.lookup.cellinfo.ConnectionSettings;
import com.calldorado.lookup.core.device.state.cellinfo.FallbackBlock;
import com.calldorado.lookup.core.device.state.cellinfo.UpdatesBlock;
import com.calldorado.lookup.net.connectivity.flow.FlowFactory;
import com.calldorado.lookup.net.connectivity.flow.PollingConfig;

import org.jetbrains.annotations.NotNull;

import java.util.concurrent.atomic.AtomicLong;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

/**
 * Interval is probeStartMillis and timeout probeEndMillis; each one gates its own flow through
 * TimeUtils.isNonNegative.
 */
public final class CacheSource implements PollingConfig {

    public final long probeStartMillis;
    public final long probeEndMillis;
    public final ConnectionSettings monitor;
    public final AtomicLong counter;

    public CacheSource(long probeStartMillis, long probeEndMillis, ConnectionSettings monitor) {
        this.probeStartMillis = probeStartMillis;
        this.probeEndMillis = probeEndMillis;
        this.monitor = monitor;
        this.counter = new AtomicLong(0);
    }

    @Override
    public long getInterval() {
        return probeStartMillis;
    }

    @Override
    public long getTimeout() {
        return probeEndMillis;
    }

    @Override
    @NotNull
    public Flow getStates() {
        return TimeUtils.isNonNegative(probeStartMillis) ? monitorFlow() : FlowKt.emptyFlow();
    }

    @Override
    @NotNull
    public Flow getEvents() {
        return TimeUtils.isNonNegative(probeEndMillis) ? windowFlow() : FlowKt.emptyFlow();
    }

    @NotNull
    public Flow monitorFlow() {
        Flow flow;
        ConnectionSettings settings = monitor;

        // Both checks are suppliers invoked on each monitorFlow call. The choice therefore
        // reflects state when the flow is built, not when it is collected.
        boolean power = (Boolean) settings.powerCheck.invoke();
        if (power) {
            boolean updates = (Boolean) settings.updatesCheck.invoke();
            flow = updates ? FlowKt.callbackFlow(new UpdatesBlock(settings, null)) : FlowKt.callbackFlow(new FallbackBlock(settings, null));
        } else {
            // With power off, the result is still wrapped, so callers get a MappedCacheFlow that
            // simply completes empty.
            flow = FlowKt.emptyFlow();
        }
        return new MappedCacheFlow(flow, this);
    }

    @NotNull
    public Flow windowFlow() {
        // Builds the ticker without checking probeEndMillis. Only getEvents applies
        // TimeUtils.isNonNegative first.
        return FlowFactory.tickerFlow(probeEndMillis, new CacheEventsBlock(this, null));
    }
}
