/*
 * Accepts a lookup outcome and ignores it, through one shared instance.
 */
package com.calldorado.lookup.callbacks2

import com.calldorado.lookup.network.result.LookupOutcome

class NoOpLookupCallbackAlt : (LookupOutcome) -> Unit {
    companion object {
        @JvmField
        val instance: NoOpLookupCallbackAlt = NoOpLookupCallbackAlt()
    }

    /**
     * Returns Unit without reading the outcome, so passing this has no effect.
     */
    override fun invoke(outcome: LookupOutcome) {
    }
}
