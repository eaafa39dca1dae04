/*
 * Maps a lookup config either to work for the payload's action runner or, on timeout, to an
 * immediate callback. The when in process picks the branch by type. Timeout configs get a
 * LookupSuccess carrying IntSettingVariant2 state, and context-bearing configs become
 * LookupRequests. Default and empty providers become TimedTasks. Unmatched types are dropped, and
 * prepare and release do no work.
 */
package com.calldorado.lookup.pipeline.dispatch

import com.calldorado.lookup.config.source.ConfigSource
import com.calldorado.lookup.request.ProviderRequest
import com.calldorado.lookup.loader.TimeoutConfig
import com.calldorado.lookup.loader.fetch.handler.model.LookupRequest
import com.calldorado.lookup.loader.response.wrapper.ResponseWrapper
import com.calldorado.lookup.net.api.Payload
import com.calldorado.lookup.net.api.client.PayloadHandler
import com.calldorado.lookup.network.result.LookupSuccess
import com.calldorado.lookup.resolver.engine.work.TimedTask
import com.calldorado.lookup.resolver.engine.work.context.ContextRequest
import com.calldorado.lookup.settings.IntSettingVariant2
import com.calldorado.lookup.state.provider.ProviderDefault
import com.calldorado.lookup.state.provider.ProviderEmpty
import com.calldorado.lookup.state.provider.ProviderWithContext
import com.calldorado.lookup.state3.ContextHolder

/** Routes a lookup state either to the payload's action runner or straight to its callback. */
class DispatchResultHandler : PayloadHandler {

    override suspend fun process(payload: Payload, config: ConfigSource) {
        // Only the first matching branch runs, so the order of these type checks decides the
        // handling of a config that matches several types.
        when (config) {
            is TimeoutConfig -> {
                // Unlike LookupResultHandler, the timeout result here carries IntSettingVariant2
                // state rather than ProviderTypeSearch.
                val instructions =
                    LookupSuccess(
                        ResponseWrapper(
                            callResult = null,
                            state = IntSettingVariant2.instance
                        )
                    )
                config.callback(instructions)
            }
            is ProviderWithContext -> {
                // Here this is config.context, used as both the request state and the provider
                // action's context, with config.callback set on both the action and the request.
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
            is ContextHolder -> {
                // A ContextHolder request passes a null callback, and its ContextRequest receives
                // the same context object as the request's state.
                config.context.run {
                    payload.actionRunner().run(
                        LookupRequest(
                            state = this,
                            action = ContextRequest(
                                state = this
                            ),
                            callback = null
                        )
                    )
                }
            }

            is ProviderDefault -> {
                // Only the callback slot of the TimedTask is filled, and the task goes to the
                // runner instead of the callback being invoked here.
                payload.actionRunner().run(
                    TimedTask(null, config.callback, null)
                )
            }

            // Without a provider the task runs with no callback attached.
            is ProviderEmpty -> {
                payload.actionRunner().run(
                    TimedTask(null, null, null)
                )
            }
            else -> {}
        }
    }

    override fun release(): Any = Unit

    override suspend fun prepare(payload: Payload) {}
}
