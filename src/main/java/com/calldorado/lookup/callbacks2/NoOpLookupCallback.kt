/*
 * Accepts a lookup outcome and discards it, doing nothing.
 */
package com.calldorado.lookup.callbacks2

import com.calldorado.lookup.network.result.LookupOutcome

class NoOpLookupCallback : (LookupOutcome) -> Unit {
    companion object {
        @JvmField
        val instance: NoOpLookupCallback = NoOpLookupCallback()
    }

    override fun invoke(outcome: LookupOutcome) {
    }
}
