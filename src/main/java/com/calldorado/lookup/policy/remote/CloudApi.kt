package com.calldorado.lookup.policy.remote

import android.content.Context
import com.calldorado.lookup.api.calls.endpoint.ScanRecordRequest
import com.calldorado.lookup.loader.response.wrapper.ResponseWrapper
import com.calldorado.lookup.model.ErrorEvent
import com.calldorado.lookup.model.Event
import com.calldorado.lookup.model.ScanRecord2
import com.calldorado.lookup.model.TaggedEvent
import com.calldorado.lookup.network.result.Failure
import com.calldorado.lookup.network.result.LookupSuccess
import com.calldorado.lookup.session.provider.response.ConversationRequest
import com.calldorado.lookup.state.provider.ProviderWithContext
import com.calldorado.lookup.storage.SharedPrefsCache

/** The backend's side of the record resolver, and where a record it took is kept. */
class CloudApi(private val context: Context, private val cache: SharedPrefsCache) {
    /** The record the backend keeps; null when it keeps none or can't be reached. */
    suspend fun refresh(): ScanRecord2? =
        (((ProviderWithContext(context, null).send() as? LookupSuccess)?.value as? ResponseWrapper)?.callResult as? ConversationRequest)?.record

    /** Keeps a record the backend took in the store. */
    fun mark(record: ScanRecord2) {
        cache.persist(record)
    }

    /** Registers a record with the backend: taken, a TaggedEvent; refused, an ErrorEvent. */
    suspend fun process(record: ScanRecord2): Event = when (val outcome = ScanRecordRequest(record).send()) {
        is LookupSuccess -> TaggedEvent(record.tag, System.currentTimeMillis(), 0L, record.detail, record.startMillis, emptySet())
        is Failure -> ErrorEvent(System.currentTimeMillis(), outcome.error, 0L, outcome.message, null)
    }
}
