/*
 * Outcome consumer that discards every LookupOutcome it receives and returns Unit.
 */
package com.calldorado.lookup.callback.sink

import com.calldorado.lookup.network.result.LookupOutcome

object NoOpSink : (LookupOutcome) -> Unit {

    override fun invoke(outcome: LookupOutcome) =
        Unit
}
