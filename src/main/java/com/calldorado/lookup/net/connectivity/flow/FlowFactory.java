/*
 * tickerFlow wraps a TickerFlowBlock built from block and interval in a cold Kotlin flow, so
 * nothing runs until the flow is collected.
 */
package com.calldorado.lookup.net.connectivity.flow;

import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

public abstract class FlowFactory {

    public static Flow tickerFlow(long interval, Function1 block) {
        return FlowKt.flow(new TickerFlowBlock(block, interval, null));
    }
}
