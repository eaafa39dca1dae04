package com.calldorado.lookup.util.bluetooth.flow

import com.calldorado.lookup.state.PhotoMetaEntity
import kotlin.coroutines.Continuation

/** One tick of BoundedFlowSource's events: the source's current permission report. */
class TickerAction(private val owner: BoundedFlowSource, @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?) :
    suspend () -> PhotoMetaEntity {
    override suspend fun invoke(): PhotoMetaEntity = owner.source.buildPermissionReport()
}
