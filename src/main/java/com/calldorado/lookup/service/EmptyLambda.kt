/*
 * Suspending LookupMarker consumer whose invocation does nothing and just returns Unit.
 */
package com.calldorado.lookup.service

import com.calldorado.lookup.policy.LookupMarker

class EmptyLambda : suspend (LookupMarker) -> Unit {

    override suspend fun invoke(marker: LookupMarker) =
        Unit

}
