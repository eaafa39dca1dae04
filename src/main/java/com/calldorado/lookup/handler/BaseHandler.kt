package com.calldorado.lookup.handler

import com.calldorado.lookup.config.source.ConfigSource
import com.calldorado.lookup.loader.RetryConfig
import com.calldorado.lookup.net.api.Payload
import com.calldorado.lookup.network.result.LookupOutcome
import com.calldorado.lookup.session3.LookupController

/** A step of a lookup on the controller's sources; subclasses take the parts they run. */
abstract class BaseHandler(val controller: LookupController) {
    open suspend fun execute(payload: Payload, source: ConfigSource) {}

    open suspend fun handle(payload: Payload, source: ConfigSource) {}

    open suspend fun processBatch(payload: Payload) {}

    open suspend fun deliver(payload: Payload) {}

    /** The request sent through the engine; its outcome. */
    suspend fun fetch(source: RetryConfig): LookupOutcome = source.send()
}
