package com.calldorado.lookup.util.coroutines.flow

import kotlinx.coroutines.flow.FlowCollector

/** MappingFlow's collector. The flow is given no mapping, so each value is handed on as it is. */
class MappingCollector(private val downstream: FlowCollector<Any?>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) = downstream.emit(value)
}
