/*
 * Supplies polling settings plus two flows: states and events. getInterval returns firstDelay and
 * getTimeout returns secondDelay. Each flow getter checks its delay with TimeUtils.isNonNegative
 * and returns an empty flow when the check fails. States come from the store's updates, wrapped in
 * a BufferedFlow and then a FlowCollectionWrapper. Events come from FlowFactory.tickerFlow, built
 * with secondDelay and a SenderPollBlock.
 */
package com.calldorado.lookup.dao2;

import com.calldorado.lookup.net.connectivity.flow.FlowFactory;
import com.calldorado.lookup.net.connectivity.flow.PollingConfig;
import com.calldorado.lookup.util.TimeUtils;
import com.calldorado.lookup.util.coroutines.flow.BufferedFlow;
import com.calldorado.lookup.util.stream.state.SenderStateStore;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

public final class SenderFlowSource implements PollingConfig {

    public final SenderStateStore config;
    public final long firstDelay;
    public final long secondDelay;

    public SenderFlowSource(long firstDelay, long secondDelay, SenderStateStore config) {
        this.firstDelay = firstDelay;
        this.secondDelay = secondDelay;
        this.config = config;
    }

    @Override
    public final long getInterval() {
        return this.firstDelay;
    }

    @Override
    public final long getTimeout() {
        return this.secondDelay;
    }

    @Override
    public final Flow getStates() {
        // When the check on firstDelay fails, collectors get an empty flow that completes at once.
        boolean isEnabled = TimeUtils.isNonNegative(this.firstDelay);
        if (isEnabled) {
            return buildFirstFlow();
        }
        return FlowKt.emptyFlow();
    }

    @Override
    public final Flow getEvents() {
        // secondDelay decides whether events exist and is also passed to the ticker.
        boolean isEnabled = TimeUtils.isNonNegative(this.secondDelay);
        if (isEnabled) {
            return buildSecondFlow();
        }
        return FlowKt.emptyFlow();
    }

    // Uses the store's updates if it is enabled when the flow is built, otherwise an empty flow.
    public final Flow buildFirstFlow() {
        SenderStateStore dynamicData = this.config;
        Flow flow;
        // enabled is a function invoked here once. Its result at build time decides between the
        // store's updates and an empty flow.
        if (((Boolean) dynamicData.enabled.invoke()).booleanValue()) {
            flow = new BufferedFlow(dynamicData.updates);
        } else {
            flow = FlowKt.emptyFlow();
        }
        // Both branches are wrapped, so collectors always go through a FlowCollectorAdapter.
        return new FlowCollectionWrapper(flow);
    }

    public final Flow buildSecondFlow() {
        // The SenderPollBlock is given this source and a null second argument.
        return FlowFactory.tickerFlow(this.secondDelay, new SenderPollBlock(this, null));
    }
}
