/*
 * Chooses a status step from the repository's enabled flag. Only an explicit false gives
 * DefaultStepOne. Both true and a null (unknown) value give DefaultStepZero.
 */
package com.calldorado.lookup.coroutines

import com.calldorado.lookup.rules.DefaultStepOne
import com.calldorado.lookup.rules.DefaultStepZero
import com.calldorado.lookup.rules.StatusHolder

class StatusLambda(
    private val repository: LookupRepository
) : () -> StatusHolder {
    override fun invoke(): StatusHolder {
        return when (repository.isEnabled()) {
            true -> DefaultStepZero.instance
            false -> DefaultStepOne.instance
            null -> DefaultStepZero.instance
        }
    }
}
