package com.calldorado.lookup.util.coroutines.flow

import kotlinx.coroutines.flow.FlowCollector

/** ConflatedFlow's collector: a value equal to the one handed on last is dropped, as a state flow conflates. */
class ConflatedCollector(private val downstream: FlowCollector<Any?>) : FlowCollector<Any?> {
    private var last: Any? = NONE

    override suspend fun emit(value: Any?) {
        if (value == last) return
        last = value
        downstream.emit(value)
    }

    private object NONE
}
