package com.calldorado.lookup.core.device.state.cellinfo

import com.calldorado.lookup.cellinfo.ConnectionSettings
import com.calldorado.lookup.state.CoroutineUtils
import kotlinx.coroutines.channels.ProducerScope
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/** CacheSource's states where the platform pushes them: each pushed cell-info update, until the flow is closed. */
class UpdatesBlock(private val settings: ConnectionSettings, @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?) :
    suspend (ProducerScope<Any?>) -> Unit {
    override suspend fun invoke(scope: ProducerScope<Any?>) {
        val remove = settings.listen { scope.trySend(it) }
        suspendCoroutineUninterceptedOrReturn<Unit> { CoroutineUtils.awaitChannel(scope, remove, it) }
    }
}
