package com.calldorado.lookup.concurrent

import kotlinx.coroutines.Deferred
import kotlinx.coroutines.withTimeoutOrNull

/** Waits for the deferred at most ms milliseconds; its value, or null when the time runs out. */
suspend fun <T> awaitCompletion(deferred: Deferred<T>, ms: Long): T? = withTimeoutOrNull(ms) { deferred.await() }
