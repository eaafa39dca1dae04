package com.calldorado.lookup.dao2

import kotlinx.coroutines.flow.FlowCollector

/** FlowCollectionWrapper's collector: hands each value on to the collector it adapts. */
class FlowCollectorAdapter(private val downstream: FlowCollector<Any?>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) = downstream.emit(value)
}
