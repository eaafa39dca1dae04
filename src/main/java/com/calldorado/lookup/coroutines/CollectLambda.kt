/*
 * Passes the given callback holder to the repository's callback handler and suspends until that
 * handler returns.
 */
package com.calldorado.lookup.coroutines

import com.calldorado.lookup.state3.CallbackHolder

class CollectLambda(
    private val repository: LookupRepository
) {
    suspend operator fun invoke(holder: CallbackHolder) {
        repository.callbackHandler.handle(holder)
    }
}
