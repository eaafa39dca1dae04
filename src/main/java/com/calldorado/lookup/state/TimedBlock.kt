package com.calldorado.lookup.state

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withTimeout
import kotlin.coroutines.Continuation

/** The body of CoroutineUtils.runTimed: the block within timeout milliseconds, else what onTimeout makes of the timeout. */
class TimedBlock(
    private val timeout: Long,
    private val block: suspend (CoroutineScope) -> Any?,
    private val onTimeout: (Throwable) -> Any?,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? = try {
        withTimeout(timeout) { block(this) }
    } catch (e: TimeoutCancellationException) {
        onTimeout(e)
    }
}
