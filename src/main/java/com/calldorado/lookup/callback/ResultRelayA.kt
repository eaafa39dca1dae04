/*
 * Adapts a ParcelableState callback for listener: each state passed in is converted by
 * ResultMapper.toResult and handed straight to listener.callback.
 */
package com.calldorado.lookup.callback

import com.calldorado.lookup.loader.RetryConfig
import com.calldorado.lookup.model.callback.state.ParcelableState

class ResultRelayA(val listener: RetryConfig) : (ParcelableState) -> Unit {
    override fun invoke(parcel: ParcelableState) {
        listener.callback(ResultMapper.toResult(parcel))
    }
}
