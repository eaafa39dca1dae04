package com.calldorado.lookup.session.flow

import kotlin.coroutines.Continuation

/** One tick of CacheSource's events: the current cell info. */
class CacheEventsBlock(private val owner: CacheSource, @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?) :
    suspend () -> Any? {
    override suspend fun invoke(): Any? = owner.monitor.cellInfo()
}
