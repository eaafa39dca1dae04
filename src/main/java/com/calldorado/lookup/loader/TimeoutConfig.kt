package com.calldorado.lookup.loader

import com.calldorado.lookup.callback.sink.NoOpSink
import com.calldorado.lookup.config.source.ConfigSource
import com.calldorado.lookup.network.result.LookupOutcome

/** A state answered at once, with no request (the loaders and pipelines). */
class TimeoutConfig : ConfigSource {
    var callback: (LookupOutcome) -> Unit = NoOpSink
}
