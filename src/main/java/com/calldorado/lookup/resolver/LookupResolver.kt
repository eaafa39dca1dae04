/*
 * Resolves a ScanRecord2 for a caller and reports it through a callback, choosing between a
 * freshly resolved record and the records held by remoteSource. resolve gets a record from
 * getCurrent, or from repository.refresh through refreshWithTimeout if that fails. It then loads
 * the stored records with loadTypes and narrows them by StatusRules.nextStates of the resolved
 * category. processRequest stamps a request with the current header's tag and detail and,
 * depending on its level, sends it, validates it or answers with lastResult. lastResult is shared
 * state written by publish and by successful sends, and processRequest's CodeKindA branch requires
 * it to be set beforehand.
 */
package com.calldorado.lookup.resolver

import com.calldorado.lookup.adid.AdIdRepository
import com.calldorado.lookup.callbacks2.LookupRequest
import com.calldorado.lookup.db.DefaultCallbackHolder
import com.calldorado.lookup.db.DefaultCallbackHolderQ
import com.calldorado.lookup.db.SourceCallbackHolder
import com.calldorado.lookup.fetch2.StatusRules
import com.calldorado.lookup.flow.control.request.RequestHandler
import com.calldorado.lookup.init.concurrent.timeout.CoroutineTimeouts
import com.calldorado.lookup.init.concurrent.timeout.TimedBlock
import com.calldorado.lookup.loader.Online
import com.calldorado.lookup.model.ErrorEvent
import com.calldorado.lookup.model.ScanRecord2
import com.calldorado.lookup.model.TaggedEvent
import com.calldorado.lookup.loader.RetryConfig
import com.calldorado.lookup.network.header.HeaderValue
import com.calldorado.lookup.network.result.Failure
import com.calldorado.lookup.network.result.LookupOutcome
import com.calldorado.lookup.network.result.LookupSuccess
import com.calldorado.lookup.policy.remote.CloudApi
import com.calldorado.lookup.rules.CodeKindA
import com.calldorado.lookup.rules.CodeKindB
import com.calldorado.lookup.rules.CodeKindC
import com.calldorado.lookup.rules.ConfigSnapshot
import com.calldorado.lookup.rules.RuleSetA
import com.calldorado.lookup.rules.RuleSetB
import com.calldorado.lookup.rules.RuleSetC
import com.calldorado.lookup.rules.RuleSetD
import com.calldorado.lookup.rules.RuleSetE
import com.calldorado.lookup.session3.DelayedTask
import com.calldorado.lookup.session3.IntervalTask
import java.net.UnknownHostException

/**
 * LOOKUP_TIMEOUT_MS is used as the startMillis stamped on refreshed records and as the DelayedTask
 * argument, while the other three constants are the limits passed to CoroutineTimeouts.execute.
 */
private const val LOOKUP_TIMEOUT_MS = 7665L
private const val RECEIVE_TIMEOUT_MS = 67793L
private const val TASK_TIMEOUT_MS = 64408L
private const val FETCH_TIMEOUT_MS = 73017L

internal class LookupResolver(
    private val remoteSource: RequestHandler,
    private val repository: CloudApi,
    private val settings: ConfigSnapshot,
) {
    /**
     * Volatile so that a write from one coroutine's thread is visible to later readers on another.
     */
    @Volatile
    var lastResult: ScanRecord2? = null

    suspend fun resolve(callback: DefaultCallbackHolder) {
        // If neither getCurrent nor a refresh yields a record, the caller gets a Failure wrapping
        // UnknownHostException and lastResult is left unchanged.
        val resolved = resolveOrFetch()
            ?: return callback.callback(Failure(UnknownHostException()))
        val all = loadTypes()
        // loadTypes turns a failed load into an empty list, so a failed load also publishes the
        // resolved record unchanged.
        if (all.isEmpty()) return publish(callback, resolved)

        // Only records whose category may follow the resolved one are considered
        val allowed = StatusRules.nextStates(resolved.category)
        // filter keeps load order, so the firstOrNull searches below pick the earliest matching
        // record.
        val filtered = all.filter { it.category in allowed }
        if (filtered.isEmpty()) return publish(callback, resolved)

        // A same-category record at level CodeKindB wins outright unless its category is RuleSetB.
        // It is published with scheduleType set to CodeKindC.instance.size.
        val exact = filtered.firstOrNull { it.category == resolved.category }
        if (exact != null && exact.level == CodeKindB.instance && exact.category != RuleSetB.instance) {
            return publish(callback, exact.copy(scheduleType = CodeKindC.instance.size))
        }

        // Any allowed CodeKindA record is preferred over the same-category one. With neither, the
        // resolved record is published as is.
        val selected = filtered.firstOrNull { it.level == CodeKindA.instance } ?: exact
            ?: return publish(callback, resolved)

        if (selected.level == CodeKindB.instance && selected.category == RuleSetB.instance) {
            return publish(callback, resolved.copy(scheduleType = CodeKindC.instance.size))
        }

        // Example: with resolved.endMillis 5000 and selected.intervalMillis 3000, the stored
        // record is passed over and the resolved one is published with the CodeKindC schedule
        // type.
        if (resolved.endMillis > selected.intervalMillis) {
            return publish(callback, resolved.copy(scheduleType = CodeKindC.instance.size))
        }

        // CodeKindC-level records skip the tag check below and are published unchanged.
        if (selected.level == CodeKindC.instance) return publish(callback, selected)

        // A stored record is only reused while its tag still matches the current header
        val current = selectResult()
        if (selected.tag != current.tag) {
            return publish(callback, resolved.copy(scheduleType = CodeKindC.instance.size))
        }

        publish(callback, selected)
    }

    suspend fun processRequest(callback: SourceCallbackHolder) {
        // A null tag ends the call with a Failure of NullPointerException before the request is
        // modified.
        val current = selectResult()
        val tag = current.tag ?: return callback.callback(Failure(NullPointerException()))
        val request = callback.source
        // This mutates the caller's source object in place, so every copy made below carries this
        // tag and detail.
        request.tag = tag
        request.detail = current.detail
        when (request.level) {
            // CodeKindC requests are returned as they are, with no send, no validation and no
            // change to lastResult.
            CodeKindC.instance -> callback.callback(LookupSuccess(callback.source))
            CodeKindA.instance -> {
                // This throws if no publish or successful send has happened earlier.
                val retained = lastResult!!
                when {
                    request.category == retained.category -> {
                        // If the repository answers with ErrorEvent, the request is returned with
                        // the CodeKindC schedule type and is never sent.
                        if (!checkValid(request)) {
                            return callback.callback(
                                LookupSuccess(request.copy(scheduleType = CodeKindC.instance.size)),
                            )
                        }

                        val expedited = request.copy(scheduleType = CodeKindA.instance.size)
                        sendWithTimeout(expedited)
                        publish(callback, expedited)
                    }
                    // A category that may not follow the retained one is not sent. The retained
                    // record is returned instead and lastResult is kept.
                    request.category !in StatusRules.nextStates(retained.category) -> {
                        callback.callback(LookupSuccess(retained))
                    }
                    else -> {
                        if (!checkValid(request)) {
                            return callback.callback(
                                LookupSuccess(request.copy(scheduleType = CodeKindC.instance.size)),
                            )
                        }

                        val initial = request.copy(scheduleType = CodeKindA.instance.size)
                        sendWithTimeout(initial)
                        // publish writes lastResult after sendWithTimeout may already have set it
                        // to the sent copy.
                        publish(callback, request.copy(scheduleType = CodeKindA.instance.size))
                    }
                }
            }
            CodeKindB.instance -> {
                // The request is sent and then passed to checkValid, and it is published whatever
                // checkValid returns.
                sendWithTimeout(request)
                checkValid(request)
                publish(callback, request)
            }
            else -> Unit
        }
    }

    suspend fun fetchAndReport(callback: DefaultCallbackHolderQ) {
        val fetched = repository.refresh()
            ?: return callback.callback(Failure(null as String?))
        callback.callback(LookupSuccess(refreshWithTimeout(fetched)))
    }

    private suspend fun refreshWithTimeout(record: ScanRecord2): ScanRecord2 {
        // The returned copy carries this startMillis whether or not the send below succeeds.
        val pending = record.copy(startMillis = LOOKUP_TIMEOUT_MS)
        CoroutineTimeouts.execute(
            TASK_TIMEOUT_MS,
            TimedBlock(LookupRequest(pending, Online.instance)) { item ->
                val details = item.original
                // Only a LookupSuccess marks the record in the repository and stores it as
                // lastResult. Any other outcome leaves both untouched.
                if (remoteSource.handleRequest(item) is LookupSuccess) {
                    repository.mark(details)
                    lastResult = details
                }
            },
        )
        return pending
    }

    /**
     * Returns null unless the timed call yields a LookupSuccess. A success whose value is neither
     * null nor a ScanRecord2 makes the cast throw.
     */
    private suspend fun getCurrent(): ScanRecord2? =
        (
            CoroutineTimeouts.execute(
                RECEIVE_TIMEOUT_MS,
                TimedBlock(DelayedTask(ScanRecord2.descriptor, LOOKUP_TIMEOUT_MS)) { item ->
                    remoteSource.handleRequest(item)
                },
            ) as? LookupSuccess
        )?.value as ScanRecord2?

    private fun publish(callback: RetryConfig, result: ScanRecord2) {
        // The callback is notified before lastResult is replaced.
        callback.callback(LookupSuccess(result))
        lastResult = result
    }

    /**
     * The request size is the count of the five listed categories. From a successful result, any
     * element that is not a ScanRecord2 is dropped.
     */
    private suspend fun loadTypes(): List<ScanRecord2> =
        when (
            val result = CoroutineTimeouts.execute(
                FETCH_TIMEOUT_MS,
                TimedBlock(
                    IntervalTask(
                        ScanRecord2.descriptor,
                        listOf(
                            RuleSetB.instance,
                            RuleSetE.instance,
                            RuleSetD.instance,
                            RuleSetA.instance,
                            RuleSetC.instance,
                        ).size,
                    ),
                ) { item ->
                    // The store's records of the categories, at most one each.
                    remoteSource.handleRequest(item)
                },
            ) as LookupOutcome
        ) {
            is Failure -> emptyList()
            is LookupSuccess -> (result.value as List<*>).filterIsInstance<ScanRecord2>()
        }

    /**
     * This is the same send as in refreshWithTimeout, but the record goes out as given, with
     * startMillis unchanged.
     */
    private suspend fun sendWithTimeout(record: ScanRecord2) {
        CoroutineTimeouts.execute(
            TASK_TIMEOUT_MS,
            TimedBlock(LookupRequest(record, Online.instance)) { item ->
                val details = item.original
                if (remoteSource.handleRequest(item) is LookupSuccess) {
                    repository.mark(details)
                    lastResult = details
                }
            },
        )
    }

    /**
     * Resolved on every call, this uses verifiedHeader when settings.verified is true and
     * defaultHeader otherwise.
     */
    private suspend fun selectResult(): HeaderValue {
        val adInfo = AdIdRepository.resolveAdInfo()
        return if (settings.verified) adInfo.verifiedHeader else adInfo.defaultHeader
    }

    /**
     * TaggedEvent counts as accepted and ErrorEvent as rejected.
     */
    private suspend fun checkValid(record: ScanRecord2): Boolean =
        when (repository.process(record)) {
            is TaggedEvent -> true
            is ErrorEvent -> false
        }

    /**
     * repository.refresh runs only when getCurrent returns null, and its record is then sent and
     * stamped through refreshWithTimeout.
     */
    private suspend fun resolveOrFetch(): ScanRecord2? {
        val cached = getCurrent()
        if (cached != null) return cached
        val fetched = repository.refresh() ?: return null
        return refreshWithTimeout(fetched)
    }
}
