package com.calldorado.lookup.resolver

import com.calldorado.lookup.api.calls.endpoint.ScanRecordRequest
import com.calldorado.lookup.callbacks2.LookupRequest
import com.calldorado.lookup.dao2.PendingListState
import com.calldorado.lookup.flow.control.request.RequestHandler
import com.calldorado.lookup.loader.Online
import com.calldorado.lookup.loader.RetryConfig
import com.calldorado.lookup.model.ScanRecord2
import com.calldorado.lookup.network.result.Failure
import com.calldorado.lookup.network.result.LookupOutcome
import com.calldorado.lookup.network.result.LookupSuccess
import com.calldorado.lookup.session3.DelayedTask
import com.calldorado.lookup.session3.IntervalTask
import com.calldorado.lookup.storage.SharedPrefsCache

/**
 * The records the resolver works on: its current record (kept under the task's timeout) and the
 * categories' records in the module's store, a record sent online registered with the backend,
 * records sent offline kept in the store.
 */
class Store(private val cache: SharedPrefsCache) : RequestHandler {
    val handler: RequestHandler get() = this

    override suspend fun handleRequest(callbackStateBase: RetryConfig): LookupOutcome = when (callbackStateBase) {
        is DelayedTask -> cache.findByAlarmMax(callbackStateBase.timeout)?.let { LookupSuccess(it) }
            ?: Failure(NoSuchElementException())
        is IntervalTask -> LookupSuccess(cache.getTopByDau(callbackStateBase.retryCount).filterIsInstance<ScanRecord2>())
        is LookupRequest -> if (callbackStateBase.source == Online) {
            ScanRecordRequest(callbackStateBase.original).send()
        } else {
            LookupSuccess(cache.persist(callbackStateBase.original))
        }
        is PendingListState -> LookupSuccess(cache.insertAllReturnIds(callbackStateBase.pendingList.filterIsInstance<Action>()))
        else -> Failure(UnsupportedOperationException())
    }

    override suspend fun fetch(): Any = cache
}
