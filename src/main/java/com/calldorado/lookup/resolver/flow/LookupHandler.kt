/*
 * Resolves a lookup for a payload by fetching a result through the controller, sending a timed
 * report to the provider with retries, then dispatching on the outcome. On success the record's
 * level selects one of three actions; on failure a LookupRequest carrying the failure message is
 * run instead. All four actions run through the shared RetryController.RUNNER cast to
 * ActionRunner, and a success resets the shared RetryController.retryCount.
 */
package com.calldorado.lookup.resolver.flow

import android.content.Context
import com.calldorado.lookup.handler.BaseHandler
import com.calldorado.lookup.config.request.base.RequestConfig
import com.calldorado.lookup.dao2.RetryUtils
import com.calldorado.lookup.db.DefaultCallbackHolder
import com.calldorado.lookup.settings.control.retry.RetryController
import com.calldorado.lookup.init.concurrent.timeout.CoroutineTimeouts
import com.calldorado.lookup.init.concurrent.timeout.TimedBlock
import com.calldorado.lookup.network.result.LookupOutcome
import com.calldorado.lookup.loader.ContextContentLoader
import com.calldorado.lookup.model.ScanRecord2
import com.calldorado.lookup.net.api.Payload
import com.calldorado.lookup.net.api.client.action.ActionRunner
import com.calldorado.lookup.network.result.Failure
import com.calldorado.lookup.network.result.LookupSuccess
import com.calldorado.lookup.resolver.ResultEnvelope
import com.calldorado.lookup.resolver.engine.work.TimedTask
import com.calldorado.lookup.fetch2.StatusRules
import com.calldorado.lookup.rules.CodeKindA
import com.calldorado.lookup.rules.CodeKindB
import com.calldorado.lookup.rules.CodeKindC
import com.calldorado.lookup.rules.variant.LookupNode
import com.calldorado.lookup.session3.LookupController
import com.calldorado.lookup.state.provider.ProviderContract
import com.calldorado.lookup.session.provider.response.ConversationRequest
import com.calldorado.lookup.status.LookupRequest

class LookupHandler(
    val context: Context,
    val settings: RequestConfig,
    controller: LookupController,
    val callback: (Any?) -> Any?
) : BaseHandler(controller) {

    /**
     * cachedResult is read only after fetchResult with the current snapshot has been awaited, so
     * this order must be kept.
     */
    override suspend fun processBatch(payload: Payload) {
        controller.fetchResult(settings.snapshot)
        runLookup(controller.cachedResult, payload)
    }

    suspend fun runLookup(provider: ProviderContract, payload: Payload) {
        // The snapshot is read once, so the retry count, deadline and later actions all see the
        // same configuration.
        val c = settings.snapshot
        // Repeats the timed report while the outcome is judged retryable; no outcome counts as a failure
        when (val r = RetryUtils.retry(c.retryCount, c.deadline, { StatusRules.isRetryable(it) }) {
            // The block's result is cast to LookupOutcome, so any other result type throws
            // ClassCastException.
            CoroutineTimeouts.execute(97675L, TimedBlock(DefaultCallbackHolder(), { provider.sendReport(it) }, null)) as LookupOutcome
        } ?: Failure((null))) {
            is LookupSuccess -> {
                // Clears the shared retry counter, so later retry logic that reads it starts again
                // from zero.
                RetryController.retryCount = 0
                // The same value is also cast to LookupNode for level B, and submitProfile casts
                // it back to ScanRecord2, so it must be both types.
                val rec = r.value as ScanRecord2
                // A level other than these three ends the lookup without running any action.
                when (rec.findLevel()) {
                    CodeKindA.instance -> storeRecord(payload, rec)
                    CodeKindB.instance -> submitProfile(payload, r.value as LookupNode)
                    CodeKindC.instance -> displayResults(payload, rec)
                    else -> {}
                }
            }
            is Failure -> (RetryController.RUNNER as ActionRunner).execute(LookupRequest(context, settings, controller, r.message, callback))
        }
    }

    /**
     * Wraps the node in a ConversationRequest inside a TimedTask that shares this handler's
     * controller and callback.
     */
    suspend fun submitProfile(payload: Payload, node: LookupNode) {
        (RetryController.RUNNER as ActionRunner).execute(TimedTask(controller, callback, ConversationRequest(node as ScanRecord2)))
    }

    /**
     * Hands the record, with the context and settings, to a ResultEnvelope for the runner.
     */
    suspend fun storeRecord(payload: Payload, rec: ScanRecord2) {
        (RetryController.RUNNER as ActionRunner).execute(ResultEnvelope(context, settings, rec, controller, callback))
    }

    /**
     * Hands the record to a ContextContentLoader with the same context, settings, controller and
     * callback.
     */
    suspend fun displayResults(payload: Payload, rec: ScanRecord2) {
        (RetryController.RUNNER as ActionRunner).execute(ContextContentLoader(context, settings, controller, rec, callback))
    }
}
