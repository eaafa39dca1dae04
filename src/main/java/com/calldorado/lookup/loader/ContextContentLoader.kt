/*
 * Follows the same flow as ContentLoader but is wired for retries. The base handler gets
 * IntSettingVariant5.instance and a lambda that hands each record to RetryController.RUNNER inside
 * a ResultEnvelope, which carries the context, config, session and result callback. After handle
 * processes a payload, execute reports a LookupSuccess wrapping ConversationRequest(store) and
 * cacheStore to a TimeoutConfig or ProviderWithContext envelope. deliver reports the same kind of
 * result to the constructor callback.
 */
package com.calldorado.lookup.loader

import android.content.Context
import com.calldorado.lookup.net.api.Payload
import com.calldorado.lookup.config.request.base.RequestConfig
import com.calldorado.lookup.config.source.ConfigSource
import com.calldorado.lookup.loader.response.wrapper.ResponseWrapper
import com.calldorado.lookup.model.ScanRecord2
import com.calldorado.lookup.network.result.LookupOutcome
import com.calldorado.lookup.network.result.LookupSuccess
import com.calldorado.lookup.handler.request.SuspendingRequestHandler
import com.calldorado.lookup.resolver.ResultEnvelope
import com.calldorado.lookup.session3.LookupController
import com.calldorado.lookup.settings.IntSettingVariant5
import com.calldorado.lookup.settings.control.retry.RetryController
import com.calldorado.lookup.state.provider.ProviderWithContext
import com.calldorado.lookup.session.provider.response.ConversationRequest

/**
 * Takes context before config and session, an order unlike ContentLoader's; the callback may
 * return any value, and deliver discards that value.
 */
internal class ContextContentLoader(context: Context, config: RequestConfig, session: LookupController, val store: ScanRecord2, val callback: ((LookupOutcome) -> Any?)?) : SuspendingRequestHandler(
    session,
    config,
    IntSettingVariant5.instance,
    { _, record, resultCallback ->
        RetryController.RUNNER.run(
            ResultEnvelope(context, config, record, session, resultCallback)
        )
    }
) {
    override suspend fun execute(lambda: Payload, envelope: ConfigSource) {

        // Must return before the success result is assembled; other envelope types receive nothing
        // here.
        handle(lambda, envelope)

        if (envelope is TimeoutConfig) {
            val responseWrapper =
                ResponseWrapper(ConversationRequest(store), cacheStore)
            envelope.callback(LookupSuccess(responseWrapper))
        }
        else if (envelope is ProviderWithContext) {
            val responseWrapper =
                ResponseWrapper(ConversationRequest(store), cacheStore)
            envelope.callback(LookupSuccess(responseWrapper))
        }
    }

    override suspend fun deliver(lambda: Payload) {

        // A null callback makes this call a no-op, and the payload argument is never read.
        if (callback != null) {
            val responseWrapper =
                ResponseWrapper(ConversationRequest(store), cacheStore)
            callback(LookupSuccess(responseWrapper))
        }

    }

}
