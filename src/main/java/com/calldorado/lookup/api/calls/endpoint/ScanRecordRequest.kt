package com.calldorado.lookup.api.calls.endpoint

import com.calldorado.lookup.callback.sink.NoOpSink
import com.calldorado.lookup.loader.RetryConfig
import com.calldorado.lookup.model.ScanRecord2
import com.calldorado.lookup.network.result.LookupOutcome

/** Registers a record (category, level, rules) with the backend, which answers with it. */
class ScanRecordRequest(val record: ScanRecord2) : RetryConfig {
    override val id: Long get() = 74468L
    override var callback: (LookupOutcome) -> Unit = NoOpSink
}
