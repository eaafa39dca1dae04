package com.calldorado.lookup.dao2

import kotlinx.coroutines.flow.FlowCollector

/**
 * Hands each value on to the collector it adapts: FlowCollectionWrapper's collector, and
 * MappingFlow's and TransformFlow's, which are given no mapping or transform.
 */
class FlowCollectorAdapter(private val downstream: FlowCollector<Any?>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) = downstream.emit(value)
}
