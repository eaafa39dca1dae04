/*
 * Runs a payload through the base handler and then, for RetryConfig sources, fetches a scan record
 * with retries and routes it by its level. One level reports the scan directly and one hands it to
 * the injected transform. A third queues a timed action on the shared runner. Failures, including
 * a missing result, reach the source's callback as Failure.
 */
package com.calldorado.lookup.handler.request

import com.calldorado.lookup.session.provider.response.ConversationRequest
import com.calldorado.lookup.dao2.RetryUtils
import com.calldorado.lookup.config.source.ConfigSource
import com.calldorado.lookup.handler.BaseHandler
import com.calldorado.lookup.loader.RetryConfig
import com.calldorado.lookup.loader.response.wrapper.ResponseWrapper
import com.calldorado.lookup.model.ScanRecord2
import com.calldorado.lookup.net.api.Payload
import com.calldorado.lookup.net.api.client.action.ActionRunner
import com.calldorado.lookup.network.result.Failure
import com.calldorado.lookup.network.result.LookupOutcome
import com.calldorado.lookup.network.result.LookupSuccess
import com.calldorado.lookup.resolver.engine.work.TimedTask
import com.calldorado.lookup.rules.CodeKindA
import com.calldorado.lookup.rules.CodeKindB
import com.calldorado.lookup.rules.CodeKindC
import com.calldorado.lookup.session3.LookupController
import com.calldorado.lookup.settings.IntLimitProvider
import com.calldorado.lookup.settings.control.retry.RetryController
import com.calldorado.lookup.config.request.base.RequestConfig
import java.util.concurrent.TimeoutException

internal abstract class SuspendingRequestHandler(
    controller: LookupController,
    private val config: RequestConfig,
    protected val cacheStore: IntLimitProvider,
    private val transform: suspend (Payload, ScanRecord2, (LookupOutcome) -> Unit) -> Unit,
) : BaseHandler(controller) {
    /**
     * The default transform ignores the payload and reports the scan as a success wrapped with the
     * cache store, the same result the direct level gives.
     */
    constructor(controller: LookupController,
                config: RequestConfig,
                cacheStore: IntLimitProvider)
            : this(
        controller,
        config,
        cacheStore,
        { _, scan, callback ->
            callback(
                LookupSuccess(
                    ResponseWrapper(
                        ConversationRequest(scan),
                        cacheStore
                    )
                )
            )
        }
    )

    override suspend fun execute(payload: Payload, source: ConfigSource) {
        // Base handling always runs first, whatever the source type.
        super.execute(payload, source)

        // Only sources that are RetryConfigs get a result; any other source stops after the
        // base handling.
        if (source !is RetryConfig) return

        // A missing result after all attempts counts as a timeout.
        val result = with(config) {

            // Repeats fetch within the snapshot's retry count and deadline, with the predicate
            // marking Failure outcomes for another attempt.
            RetryUtils.retry(snapshot.retryCount, snapshot.deadline, { it is Failure }) {

                fetch(source)
            }
        } ?: Failure(TimeoutException())

        when (result) {
            is LookupSuccess -> {
                // A success resets the shared retry counter in RetryController.
                RetryController.retryCount = 0

                // The success value is cast to ScanRecord2, so any other value type throws
                // ClassCastException.
                val scan = result.value as ScanRecord2
                // The level is matched by equality against the singleton instances of each kind.
                when (scan.findLevel()) {
                    CodeKindC.instance -> {

                        source.callback(
                            LookupSuccess(
                                ResponseWrapper(
                                    ConversationRequest(scan),
                                    cacheStore
                                )
                            )
                        )
                    }

                    // The transform receives the source callback and decides what to report.
                    CodeKindA.instance -> {
                        transform(payload, scan, source.callback)
                    }

                    CodeKindB.instance -> {
                        // Wraps the scan and the config's action in a TimedTask that reports to
                        // the source callback.
                        val callAction = TimedTask(
                            controller = controller,
                            callback = source.callback,
                            conversationRequest = ConversationRequest(scan),
                            callAction = { config.action() },
                        )

                        (RetryController.RUNNER as ActionRunner).run(callAction)
                    }
                    else -> {}
                }
            }

            is Failure -> source.callback(Failure(result.cause))
        }
    }
}
