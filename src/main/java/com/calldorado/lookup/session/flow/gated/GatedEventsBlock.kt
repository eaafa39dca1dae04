package com.calldorado.lookup.session.flow.gated

import kotlin.coroutines.Continuation

/** One tick of GatedSource's events: whether the screen is on. */
class GatedEventsBlock(private val owner: GatedSource, @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?) :
    suspend () -> Any? {
    override suspend fun invoke(): Any? = owner.state.screenActive()
}
