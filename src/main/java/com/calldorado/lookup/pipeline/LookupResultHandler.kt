/*
 * Turns a lookup config into either an immediate callback result or a request for the payload's
 * action runner. Timeout and default-provider configs get a LookupSuccess right away, with no call
 * result. A config carrying a context is wrapped in a LookupRequest for the runner, and any other
 * type is dropped. prepare and release do no work.
 */
package com.calldorado.lookup.pipeline

import com.calldorado.lookup.config.source.ConfigSource
import com.calldorado.lookup.request.ProviderRequest
import com.calldorado.lookup.loader.TimeoutConfig
import com.calldorado.lookup.loader.fetch.handler.model.LookupRequest
import com.calldorado.lookup.loader.response.wrapper.ResponseWrapper
import com.calldorado.lookup.net.api.Payload
import com.calldorado.lookup.net.api.client.PayloadHandler
import com.calldorado.lookup.network.result.LookupSuccess
import com.calldorado.lookup.settings.ProviderTypeSearch
import com.calldorado.lookup.state.provider.ProviderDefault
import com.calldorado.lookup.state.provider.ProviderWithContext

/** Routes a lookup state either to the payload's action runner or straight to its callback. */
class LookupResultHandler : PayloadHandler {

    override suspend fun process(payload: Payload, config: ConfigSource) {
        // Branches are tested in order, so a config matching several of these types takes the
        // first matching branch.
        when (config) {
            is TimeoutConfig -> {
                // The callback gets a null callResult together with the shared ProviderTypeSearch
                // state.
                val instructions =
                    LookupSuccess(
                        ResponseWrapper(
                            callResult = null,
                            state = ProviderTypeSearch.instance
                        )
                    )
                config.callback(instructions)
            }
            is ProviderDefault -> {
                // Builds the same result as the timeout branch.
                val instructions = LookupSuccess(
                    ResponseWrapper(
                        callResult = null,
                        state = ProviderTypeSearch.instance
                    )
                )
                config.callback(instructions)
            }
            is ProviderWithContext -> {
                // Inside run, this is config.context, which serves as both the request's state and
                // the ProviderRequest's context, and config.callback is attached to both.
                config.context.run {
                    payload.actionRunner().run(
                        LookupRequest(
                            state = this,
                            action = ProviderRequest(
                                context = this,
                                providerName = config.name,
                                callback = config.callback
                            ),
                            callback = config.callback
                        )
                    )
                }
            }
            else -> {}
        }
    }

    override fun release(): Any = Unit

    override suspend fun prepare(payload: Payload) {}
}
