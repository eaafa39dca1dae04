/*
 * Handler object that ignores each LookupOutcome passed to it and does no work.
 */
package com.calldorado.lookup.callback2

import com.calldorado.lookup.network.result.LookupOutcome

object NoOpHandler : (LookupOutcome) -> Unit {

    override fun invoke(outcome: LookupOutcome) =
        Unit
}
