package com.calldorado.lookup.loader

import com.calldorado.lookup.config.source.ConfigSource
import com.calldorado.lookup.network.result.LookupOutcome
import com.calldorado.lookup.scanner.LookupEngine

/**
 * A request to the lookup backend: id is its own timeout in milliseconds, callback hears its
 * outcome.
 */
interface RetryConfig : ConfigSource {
    val id: Long
    var callback: (LookupOutcome) -> Unit

    /** Sends this request through the engine; the outcome goes to callback and is returned. */
    suspend fun send(): LookupOutcome = LookupEngine.exchange(this).also { callback(it) }
}
