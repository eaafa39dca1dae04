/*
 * Accepts a LookupOutcome and discards it without any side effect.
 */
package com.calldorado.lookup.rules

import com.calldorado.lookup.network.result.LookupOutcome

val responseConsumer: (LookupOutcome) -> Unit = { }
