package com.calldorado.lookup.message.ipc.payload

import com.calldorado.lookup.session.parcel.request.Denial

/** What a client sends the bound service (RemoteContract.requestPayload). */
class RequestParcel(@JvmField val content: Denial) {
    companion object {
        @JvmField
        val CREATOR = PayloadCreator()
    }
}
