package com.calldorado.lookup.session

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

/** ThrottledFlow's collector: each value waits for its slot in the limiter (delayMillis apart), then is handed on. */
class ThrottledCollector(
    private val downstream: FlowCollector<Any?>,
    private val limiter: RateLimiter,
    private val delayMillis: Long,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        delay(limiter.reserve(delayMillis))
        downstream.emit(value)
    }
}
