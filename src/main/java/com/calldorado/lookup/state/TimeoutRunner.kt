package com.calldorado.lookup.state

import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.withTimeoutOrNull
import kotlin.coroutines.Continuation

/** The body of CoroutineUtils.runWithTimeout: asks value again until it gives one or timeout milliseconds pass (then null). */
class TimeoutRunner(
    private val job: CompletableJob,
    private val value: () -> Any?,
    private val timeout: Long,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? = withTimeoutOrNull(timeout) {
        var result = value()
        while (result == null) {
            delay(POLL_MILLIS)
            result = value()
        }
        result
    }.also { job.complete() }

    private companion object {
        const val POLL_MILLIS = 10L
    }
}
