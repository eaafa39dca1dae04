package com.calldorado.lookup.session

/** Spaces the values of the throttled flows that share it: each may pass only intervalMillis after the one before. */
class RateLimiter {
    private var nextNanos = Long.MIN_VALUE

    /** Books the next passing slot and gives how many milliseconds to wait for it. */
    @Synchronized
    fun reserve(intervalMillis: Long): Long {
        val now = System.nanoTime()
        val slot = if (nextNanos == Long.MIN_VALUE || nextNanos < now) now else nextNanos
        nextNanos = slot + intervalMillis * 1_000_000
        return (slot - now + 999_999) / 1_000_000
    }
}
