package com.calldorado.lookup.handler.request.callback.noop

import com.calldorado.lookup.network.result.LookupOutcome

// Callback that ignores the result.
internal object NoopResultCallback : (LookupOutcome) -> Unit {
    /**
     * Any outcome, success or failure, is dropped with no side effect.
     */
    override fun invoke(result: LookupOutcome) {
    }
}
