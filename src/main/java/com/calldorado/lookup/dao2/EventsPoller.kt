package com.calldorado.lookup.dao2

import kotlin.coroutines.Continuation

/** One tick of NetworkFlowSource's events: the current cell info. */
class EventsPoller(private val owner: NetworkFlowSource, @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?) :
    suspend () -> Any? {
    override suspend fun invoke(): Any? = owner.source.cellInfo()
}
