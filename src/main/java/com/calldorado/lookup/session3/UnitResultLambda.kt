/*
 * Callback for a LookupOutcome that discards the outcome and returns Unit.
 */
package com.calldorado.lookup.session3

import com.calldorado.lookup.network.result.LookupOutcome

object UnitResultLambda : (LookupOutcome) -> Unit {
    override fun invoke(p1: LookupOutcome) {
        // No-op callback.
    }
}
