package com.calldorado.lookup.util.coroutines.flow

import kotlinx.coroutines.flow.FlowCollector

/** BufferedFlow's collector: hands on every value in order; one that comes while another is being handed on waits its turn, none is dropped. */
class BufferedCollector(private val downstream: FlowCollector<Any?>) : FlowCollector<Any?> {
    private val buffer = ArrayDeque<Any?>()
    private var draining = false

    override suspend fun emit(value: Any?) {
        buffer.addLast(value)
        if (draining) return
        draining = true
        try {
            while (buffer.isNotEmpty()) downstream.emit(buffer.removeFirst())
        } finally {
            draining = false
        }
    }
}
