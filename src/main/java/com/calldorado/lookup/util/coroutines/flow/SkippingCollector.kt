package com.calldorado.lookup.util.coroutines.flow

import kotlinx.coroutines.flow.FlowCollector

/** SkippingFlow's collector: skips the first value (the state its upstream starts from) and hands on the changes after it. */
class SkippingCollector(private val downstream: FlowCollector<Any?>) : FlowCollector<Any?> {
    private var skipped = false

    override suspend fun emit(value: Any?) {
        if (skipped) downstream.emit(value) else skipped = true
    }
}
