/*
 * Builds a cold flow that emits Unit once after initialDelay and then once every interval, with no
 * end, until the collector cancels it.
 */
package com.calldorado.base

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlin.time.Duration

fun intervalFlow(
    interval: Duration,
    initialDelay: Duration = Duration.ZERO
): Flow<Unit> = flow {
    delay(initialDelay)
    emit(Unit)
    while (true) {
        delay(interval)
        emit(Unit)
    }
}
