/*
 * Singleton LookupOutcome callback whose invoke discards the outcome and returns Unit.
 */
package com.calldorado.lookup.loader

import com.calldorado.lookup.network.result.LookupOutcome

object UnitLambda : (LookupOutcome) -> Unit {
    override fun invoke(outcome: LookupOutcome) {
    }

}
