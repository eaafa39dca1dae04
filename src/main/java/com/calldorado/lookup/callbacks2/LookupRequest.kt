package com.calldorado.lookup.callbacks2

import com.calldorado.lookup.callback.sink.NoOpSink
import com.calldorado.lookup.loader.DefaultsBase
import com.calldorado.lookup.loader.RetryConfig
import com.calldorado.lookup.model.ScanRecord2
import com.calldorado.lookup.network.result.LookupOutcome

/** A record the resolver sends, online (to the backend) or offline (to the store). */
class LookupRequest(val original: ScanRecord2, val source: DefaultsBase) : RetryConfig {
    override val id: Long get() = 64408L
    override var callback: (LookupOutcome) -> Unit = NoOpSink
}
