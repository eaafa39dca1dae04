package com.calldorado.lookup.util.coroutines.flow

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.FlowCollector

/** RetryingFlow's collector: a value the downstream fails to take is handed on once more before the failure goes up. */
class RetryingCollector(private val downstream: FlowCollector<Any?>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        try {
            downstream.emit(value)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            downstream.emit(value)
        }
    }
}
