package com.calldorado.lookup.dao2

import kotlin.coroutines.Continuation

/** One tick of SenderFlowSource's events: its store's current state. */
class SenderPollBlock(private val owner: SenderFlowSource, @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?) :
    suspend () -> Any? {
    override suspend fun invoke(): Any? = owner.config.current()
}
