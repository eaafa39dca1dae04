package com.calldorado.lookup.dao2

import com.calldorado.lookup.state.UnknownKind
import com.calldorado.lookup.status.ActiveStatus
import com.calldorado.lookup.status.IdleStatus
import kotlinx.coroutines.flow.FlowCollector

/** TransformedFlow's collector: turns each foreground state into the factory's record of it ("first_used" when active, "flame" when idle). */
class TransformingCollector(private val downstream: FlowCollector<Any?>, private val factory: SenderRecordFactory) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (value) {
            is ActiveStatus -> downstream.emit(factory.createRecord("first_used", UnknownKind.instance))
            is IdleStatus -> downstream.emit(factory.createRecord("flame", UnknownKind.instance))
        }
    }
}
