package com.calldorado.lookup.init.concurrent.timeout

import com.calldorado.lookup.network.result.Failure
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withTimeout

/** A request and what to run with it. */
class TimedBlock<R>(val request: R, val block: suspend (R) -> Any?, val continuation: Any?) {
    constructor(request: R, block: suspend (R) -> Any?) : this(request, block, null)
}

object CoroutineTimeouts {
    /** Runs the block within ms milliseconds; a block that takes longer ends in a Failure. */
    suspend fun <R> execute(ms: Long, timed: TimedBlock<R>): Any? = try {
        withTimeout(ms) { timed.block(timed.request) }
    } catch (e: TimeoutCancellationException) {
        Failure(e)
    }
}
