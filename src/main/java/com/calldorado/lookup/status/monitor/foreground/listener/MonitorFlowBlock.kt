package com.calldorado.lookup.status.monitor.foreground.listener

import com.calldorado.lookup.state.CoroutineUtils
import com.calldorado.lookup.status.StatusListener
import kotlinx.coroutines.channels.ProducerScope
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/** The monitor's foreground states as a flow: the current one, then each its listeners are told of, until the flow is closed. */
class MonitorFlowBlock(private val monitor: ForegroundMonitor, @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?) :
    suspend (ProducerScope<Any?>) -> Unit {
    override suspend fun invoke(scope: ProducerScope<Any?>) {
        val listener = StatusListener { state: Any? -> scope.trySend(state) }
        monitor.listeners.add(listener)
        scope.send(monitor.stateFlow.value)
        suspendCoroutineUninterceptedOrReturn<Unit> { CoroutineUtils.awaitChannel(scope, { monitor.listeners.remove(listener) }, it) }
    }
}
