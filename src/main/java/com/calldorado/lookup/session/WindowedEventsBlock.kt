package com.calldorado.lookup.session

import kotlin.coroutines.Continuation

/** One tick of WindowedSource's events: what its record source reads. */
class WindowedEventsBlock(private val owner: WindowedSource, @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?) :
    suspend () -> Any? {
    override suspend fun invoke(): Any? = owner.source.read()
}
