package com.calldorado.lookup.session.flow.remote

import com.calldorado.lookup.state.UnknownKind
import kotlinx.coroutines.flow.asFlow
import kotlin.coroutines.Continuation

/** One tick of RemoteSource's events: the store's record of the foreground state now, as a flow (FlowMapper flattens it). */
class RemoteEventsBlock(private val owner: RemoteSource, @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?) :
    suspend () -> Any? {
    override suspend fun invoke(): Any? = listOfNotNull(
        owner.store.createFirstUsedRecord(UnknownKind.instance),
        owner.store.createFlameRecord(UnknownKind.instance),
    ).asFlow()
}
