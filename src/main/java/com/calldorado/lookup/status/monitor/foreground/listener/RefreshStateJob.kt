package com.calldorado.lookup.status.monitor.foreground.listener

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.sync.withLock
import kotlin.coroutines.Continuation

/** One refresh of the monitor's state: the foreground check's answer is published under its mutex. */
class RefreshStateJob(private val monitor: ForegroundMonitor, @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        monitor.mutex.withLock { monitor.stateFlow.value = monitor.isAppInForeground() }
    }
}
