/*
 * Request handler that, after the base class handles a payload, reports a LookupSuccess wrapping a
 * ConversationRequest built from store together with cacheStore. execute sends that result to the
 * envelope's own callback when the envelope is a TimeoutConfig or ProviderWithContext. deliver
 * sends it to the callback given at construction, if there is one. The base handler is built with
 * IntSettingVariant3.instance.
 */
package com.calldorado.lookup.loader

import com.calldorado.lookup.net.api.Payload
import com.calldorado.lookup.config.request.base.RequestConfig
import com.calldorado.lookup.config.source.ConfigSource
import com.calldorado.lookup.loader.response.wrapper.ResponseWrapper
import com.calldorado.lookup.model.ScanRecord2
import com.calldorado.lookup.network.result.LookupOutcome
import com.calldorado.lookup.network.result.LookupSuccess
import com.calldorado.lookup.handler.request.SuspendingRequestHandler
import com.calldorado.lookup.session3.LookupController
import com.calldorado.lookup.settings.IntSettingVariant3
import com.calldorado.lookup.state.provider.ProviderWithContext
import com.calldorado.lookup.session.provider.response.ConversationRequest

/**
 * callback may be null, and in that case deliver reports nothing.
 */
internal class ContentLoader(session: LookupController, config: RequestConfig, val store: ScanRecord2, val callback: ((LookupOutcome) -> Unit)?) : SuspendingRequestHandler(
    session,
    config,
    IntSettingVariant3.instance
) {
    override suspend fun execute(lambda: Payload, envelope: ConfigSource) {

        // Runs first, so the wrapper below is built only after handle returns; any other
        // ConfigSource type gets nothing from this method beyond this call.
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

    /**
     * Ignores its payload argument; each call builds a fresh wrapper, so repeated deliveries each
     * get their own LookupSuccess.
     */
    override suspend fun deliver(lambda: Payload) {

        if (callback != null) {
            val responseWrapper =
                ResponseWrapper(ConversationRequest(store), cacheStore)
            callback(LookupSuccess(responseWrapper))
        }

    }
}
