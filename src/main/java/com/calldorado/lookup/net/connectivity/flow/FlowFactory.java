package com.calldorado.lookup.net.connectivity.flow;

import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.flow.i_2;
import kotlinx.coroutines.flow.k;

public abstract class FlowFactory {

    /**
     * Passes the block and interval to TickerFlowBlock. Its third argument is always null here.
     */
    public static i_2 tickerFlow(long interval, Function1 block) {
        return k.I0(new TickerFlowBlock(block, interval, null));
    }
}
