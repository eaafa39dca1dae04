package com.calldorado.lookup.dao2

import kotlinx.coroutines.delay

object RetryUtils {
    /**
     * Runs block up to times times, delayMillis apart, while shouldRetry holds for its result; the
     * last result, or null when times is below one.
     */
    suspend fun <T> retry(times: Int, delayMillis: Long, shouldRetry: (T) -> Boolean, block: suspend () -> T): T? {
        var result: T? = null
        for (attempt in 0 until times) {
            if (attempt > 0) delay(delayMillis)
            val current = block()
            result = current
            if (!shouldRetry(current)) break
        }
        return result
    }
}
