package com.calldorado.lookup.rules

import com.calldorado.lookup.LookupCallback
import com.calldorado.lookup.mapping.toProvider
import com.calldorado.lookup.settings.IntLimitProvider

/** Hands the app's callback, if any, the Event of the limit a fetch ended with. */
open class OperationResponseAdapter(val callback: LookupCallback?) : (IntLimitProvider) -> Unit {
    override fun invoke(limit: IntLimitProvider) {
        callback?.onResult(limit.toProvider())
    }
}

/** The same, for fetches made from a list of signals. */
class ListResponseAdapter(callback: LookupCallback?) : OperationResponseAdapter(callback)
