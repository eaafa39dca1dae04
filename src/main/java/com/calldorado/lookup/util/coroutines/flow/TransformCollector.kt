package com.calldorado.lookup.util.coroutines.flow

import kotlinx.coroutines.flow.FlowCollector

/** TransformFlow's collector. The flow is given no transform, so each value is handed on as it is. */
class TransformCollector(private val downstream: FlowCollector<Any?>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) = downstream.emit(value)
}
