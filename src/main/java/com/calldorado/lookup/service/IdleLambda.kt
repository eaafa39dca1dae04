/*
 * Suspending Dispatch consumer that ignores its argument and performs no work.
 */
package com.calldorado.lookup.service

import com.calldorado.lookup.resolver.Dispatch

class IdleLambda : suspend (Dispatch) -> Unit {

    override suspend fun invoke(dispatch: Dispatch) =
        Unit
}
