package com.calldorado.lookup.api.calls.endpoint.sync

import com.calldorado.lookup.callback.sink.NoOpSink
import com.calldorado.lookup.loader.RetryConfig
import com.calldorado.lookup.network.result.LookupOutcome

/** Asks the backend for the record it holds. */
class SyncRequest : RetryConfig {
    override val id: Long get() = 76667L
    override var callback: (LookupOutcome) -> Unit = NoOpSink
}
