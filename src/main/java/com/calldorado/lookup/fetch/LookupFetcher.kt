/*
 * Sends lookup, prefetch and sync requests through CoroutineTimeouts and turns each LookupOutcome
 * into a ConversationRequestBase or an IntLimitProvider. fetchLookup checks availability, sends a
 * ProviderWithContext request, splits the outcome into metadata and result, and passes both to
 * lookupCached. lookupCached either returns that result or builds and sends a ScanRecordRequest
 * for the requested level and rules. lookupNumber, prefetch and syncRemote each send a single
 * request. fetchLookup, lookupNumber, prefetch and syncRemote all lock the shared mutex, so only
 * one of them runs its requests at a time.
 */
package com.calldorado.lookup.fetch

import android.content.Context
import com.calldorado.lookup.api.calls.endpoint.ScanRecordRequest
import com.calldorado.lookup.api.calls.endpoint.sync.SyncRequest
import com.calldorado.lookup.flags.FeatureFlags
import com.calldorado.lookup.loader.response.wrapper.ResponseWrapper
import com.calldorado.lookup.init.concurrent.timeout.CoroutineTimeouts
import com.calldorado.lookup.init.concurrent.timeout.TimedBlock
import com.calldorado.lookup.model.ScanRecord2
import com.calldorado.lookup.network.result.Failure
import com.calldorado.lookup.network.result.LookupOutcome
import com.calldorado.lookup.network.result.LookupSuccess
import com.calldorado.lookup.network.protocol.ProtocolType
import com.calldorado.lookup.rules.CodeKindC
import com.calldorado.lookup.rules.Measurable
import com.calldorado.lookup.rules.variant.kind.MatchRule
import com.calldorado.lookup.state.provider.ProviderDefault
import com.calldorado.lookup.state.provider.ProviderWithContext
import com.calldorado.lookup.session.provider.response.ConversationError
import com.calldorado.lookup.session.provider.response.ConversationRequest
import com.calldorado.lookup.session.provider.response.ConversationRequestBase
import com.calldorado.lookup.settings.IntLimitProvider
import com.calldorado.lookup.settings.IntSettingVariant1
import com.calldorado.lookup.settings.control.retry.RetryController
import com.calldorado.lookup.state.StateResolver
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext

object LookupFetcher {

    /**
     * The four suspend entry points share this lock. A kotlinx Mutex is not reentrant, so
     * lookupCached, which runs while fetchLookup holds it, must not lock it.
     */
    @JvmField
    val mutex = Mutex()

    /**
     * Returns a ConversationError without sending anything when the feature is off or restricted,
     * or when number is CodeKindC.instance. On those early returns the callback is never invoked.
     */
    suspend fun fetchLookup(context: Context, number: Measurable?, rules: List<MatchRule>?, countryIso: String?, callback: (IntLimitProvider) -> Unit): ConversationRequestBase {
        if (isUnavailableSuspending(context)) {
            return ConversationError(IllegalStateException())
        }

        if (number == CodeKindC.instance) {
            return ConversationError(IllegalArgumentException(number.toString()))
        }

        // The lock covers the provider request and any ScanRecordRequest sent by lookupCached. The
        // finally block releases it even when a cast or request throws.
        mutex.lock(null)
        try {
            val step = CoroutineTimeouts.execute(
                71030L,
                TimedBlock(ProviderWithContext(context, countryIso), { request: ProviderWithContext -> request.send() }, null)
            ) as LookupOutcome
            // A Failure carries no metadata, so the IntSettingVariant1 default is passed on
            // instead.
            val metadata = getMetadata(step) ?: IntSettingVariant1.instance
            val lookupResult = toLookupResult(step)
            return lookupCached(lookupResult, metadata, number, rules, callback)
        } finally {
            mutex.unlock(null)
        }
    }

    /**
     * Blocking form for callers that cannot suspend; it waits for the restriction check on the
     * main dispatcher. The disabled flag short-circuits, so RetryController is consulted only when
     * the feature is enabled.
     */
    fun isUnavailable(context: Context): Boolean =
        FeatureFlags.isDisabled() || runBlocking(Dispatchers.Main) { RetryController.isRestricted(context) }

    private suspend fun isUnavailableSuspending(context: Context): Boolean =
        FeatureFlags.isDisabled() || withContext(Dispatchers.Main) { RetryController.isRestricted(context) }

    /**
     * On success the metadata is the ResponseWrapper's state; a value of any other type throws
     * ClassCastException at the cast.
     */
    fun getMetadata(outcome: LookupOutcome): IntLimitProvider? {
        return when (outcome) {
            is Failure -> null
            is LookupSuccess -> (outcome.value as ResponseWrapper).state
        }
    }

    suspend fun lookupCached(cached: ConversationRequestBase?, metadata: IntLimitProvider, number: Measurable?, rules: List<MatchRule>?, callback: (IntLimitProvider) -> Unit): ConversationRequestBase {
        // An error input is returned unchanged, and the callback receives the default metadata.
        if (cached is ConversationError) {
            callback(IntSettingVariant1.instance)
            return cached
        }

        // Reuse the cached request when it was built for the same level and the same rules
        if (cached != null && rules != null && number != null && cached is ConversationRequest) {
            val record = cached.payload as ScanRecord2
            val c = record.findCategory().ruleList()
            // The cached request is reused only when the record's rule list is non-empty, has the
            // same size as rules, contains all of them, and the record's level equals number. For
            // example, stored [A, B] matches requested [B, A], but not [A] or [A, B, C].
            if (c.size == rules.size && rules.isNotEmpty() && record.findLevel() == number && c.containsAll(rules)) {
                val category = record.findCategory()
                // A throwing resolver is swallowed here, so the call falls through to a fresh
                // request. There, the same resolveState call is unguarded.
                val resolved = runCatching { StateResolver.resolveState(rules) }.getOrNull()
                if (category == resolved) {
                    callback(metadata)
                    return cached
                }
            }
        }

        val category = StateResolver.resolveState(rules)
        // Each rule's code becomes a ProtocolType; a null rules or number makes the !! operators
        // throw NullPointerException.
        val ruleIds = rules!!.map { ProtocolType(it.code()) }.toTypedArray()
        // The first two numeric fields are zero and the last two strings are empty; the rule
        // codes, current time, category and level come from this call.
        val contactInfo = ScanRecord2(0L, 0L, ruleIds, System.currentTimeMillis(), category, number!!, "", "")
        val record = CoroutineTimeouts.execute(
            74468L,
            TimedBlock(ScanRecordRequest(contactInfo), { request: ScanRecordRequest -> request.send() }, null)
        ) as LookupOutcome
        val metadata2 = getMetadata(record) ?: IntSettingVariant1.instance
        val lookupResult = toLookupResult(record)
        // The callback fires before returning and gets the default when the request failed. A null
        // result becomes a ConversationError wrapping NullPointerException.
        callback(metadata2)
        return lookupResult ?: ConversationError(NullPointerException())
    }

    /**
     * Sends the same provider request as fetchLookup, but with no availability check and no
     * ScanRecord step.
     */
    suspend fun lookupNumber(context: Context, countryIso: String?): ConversationRequestBase {
        mutex.lock(null)
        try {
            val result = CoroutineTimeouts.execute(
                71030L,
                TimedBlock(ProviderWithContext(context, countryIso), { request: ProviderWithContext -> request.send() }, null)
            ) as LookupOutcome
            return toLookupResult(result) ?: ConversationError(NullPointerException())
        } finally {
            mutex.unlock(null)
        }
    }

    /**
     * Returns the default metadata when unavailable or when the request fails. RetryController is
     * refreshed under the lock before the ProviderDefault request is sent.
     */
    suspend fun prefetch(context: Context): IntLimitProvider {
        if (isUnavailableSuspending(context)) {
            return IntSettingVariant1.instance
        }

        mutex.lock(null)
        try {
            RetryController.refresh(ProviderWithContext(context, null))
            val step = CoroutineTimeouts.execute(
                76211L,
                TimedBlock(ProviderDefault(), { request: ProviderDefault -> request.send() }, null)
            ) as LookupOutcome
            return getMetadata(step) ?: IntSettingVariant1.instance
        } finally {
            mutex.unlock(null)
        }
    }

    /**
     * Unlike prefetch, this does not check availability before refreshing and syncing.
     */
    suspend fun syncRemote(context: Context): ConversationRequestBase {
        mutex.lock(null)
        try {
            RetryController.refresh(ProviderWithContext(context, null))
            val result = CoroutineTimeouts.execute(
                76667L,
                TimedBlock(SyncRequest(), { request: SyncRequest -> request.send() }, null)
            ) as LookupOutcome
            return toLookupResult(result) ?: ConversationError(NullPointerException())
        } finally {
            mutex.unlock(null)
        }
    }

    /**
     * A Failure keeps its error inside a ConversationError; callers treat a null callResult from a
     * success as an error.
     */
    fun toLookupResult(outcome: LookupOutcome): ConversationRequestBase? {
        return when (outcome) {
            is Failure -> ConversationError(outcome.error)
            is LookupSuccess -> (outcome.value as ResponseWrapper).callResult
        }
    }

    /**
     * Checks only the flag, without the RetryController restriction that isUnavailable adds.
     */
    fun isFeatureDisabled(): Boolean = FeatureFlags.isDisabled()
}
