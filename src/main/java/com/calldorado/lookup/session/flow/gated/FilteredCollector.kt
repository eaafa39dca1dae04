package com.calldorado.lookup.session.flow.gated

import com.calldorado.lookup.state.ActionType
import kotlinx.coroutines.flow.FlowCollector
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/** FilteredFlow's collector: each action goes through its GatedSource's rule (handleAction); what the rule drops is not handed on. */
class FilteredCollector(private val downstream: FlowCollector<Any?>, private val owner: GatedSource) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val result = suspendCoroutineUninterceptedOrReturn<Any?> { GatedSource.handleAction(owner, value as ActionType, it) }
        if (result != null) downstream.emit(result)
    }
}
