package com.calldorado.lookup.core.device.state.cellinfo

import com.calldorado.lookup.cellinfo.ConnectionSettings
import kotlinx.coroutines.channels.ProducerScope
import kotlin.coroutines.Continuation

/** CacheSource's states where the platform pushes none: the cell info read once. */
class FallbackBlock(private val settings: ConnectionSettings, @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?) :
    suspend (ProducerScope<Any?>) -> Unit {
    override suspend fun invoke(scope: ProducerScope<Any?>) {
        scope.send(settings.cellInfo())
        scope.close()
    }
}
