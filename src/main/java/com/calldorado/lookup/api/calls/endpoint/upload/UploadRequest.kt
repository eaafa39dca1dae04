package com.calldorado.lookup.api.calls.endpoint.upload

import com.calldorado.lookup.loader.RetryConfig
import com.calldorado.lookup.network.result.LookupOutcome
import com.calldorado.lookup.resolver.Action
import com.calldorado.lookup.callback.sink.NoOpSink

/** Sends one page of a store's rows not yet uploaded (the rows whose embed flag is still 0). */
class UploadRequest(val table: String, val rows: List<Action>) : RetryConfig {
    override val id: Long get() = 75000L
    override var callback: (LookupOutcome) -> Unit = NoOpSink
}
