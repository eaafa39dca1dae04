package com.calldorado.lookup.coroutines

import com.calldorado.lookup.model.Event
import com.calldorado.lookup.model.TaggedEvent
import com.calldorado.lookup.net.request.NetworkRequest2
import com.calldorado.lookup.rules.StatusHolder
import com.calldorado.lookup.state.LookupSource
import com.calldorado.lookup.state3.CallbackHolder

/** What the repository lambdas (Collect, FetchAll, FetchLookup, ProcessResult, Status) hand on to. */
interface LookupRepository {
    val callbackHandler: CallbackHandler

    suspend fun fetchLookup(timestamp: Long, source: LookupSource, query: String): Any?

    suspend fun requestResult(status: StatusHolder, request: NetworkRequest2): Event

    suspend fun persistEntries(entries: List<NetworkRequest2>)

    suspend fun saveResult(event: TaggedEvent)

    fun isEnabled(): Boolean?

    interface CallbackHandler {
        suspend fun handle(holder: CallbackHolder)
    }
}
