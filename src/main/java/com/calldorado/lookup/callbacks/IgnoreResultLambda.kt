/*
 * Stateless function object that takes a LookupOutcome and does nothing with it.
 */
package com.calldorado.lookup.callbacks

import com.calldorado.lookup.network.result.LookupOutcome

object IgnoreResultLambda : (LookupOutcome) -> Unit {
    override fun invoke(outcome: LookupOutcome) {}
}
