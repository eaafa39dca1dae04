package com.calldorado.lookup.net.connectivity.flow

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlin.coroutines.Continuation

/** The body of FlowFactory.tickerFlow: emits the block's value, then waits the interval, for as long as it is collected. */
class TickerFlowBlock(
    private val block: suspend () -> Any?,
    private val interval: Long,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (FlowCollector<Any?>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Any?>) {
        while (true) {
            collector.emit(block())
            delay(interval)
        }
    }
}
