package com.calldorado.lookup.service.remote

import android.content.Context
import com.calldorado.lookup.message.ipc.RemoteService
import com.calldorado.lookup.message.ipc.payload.RequestParcel
import com.calldorado.lookup.message.ipc.payload.remote.RemoteStub
import com.calldorado.lookup.model.ResponseParcel
import com.calldorado.lookup.rules.LookupRequestService
import com.calldorado.lookup.session.parcel.StringParcel
import com.calldorado.lookup.settings.messaging.state.MessagingState
import kotlinx.coroutines.runBlocking

/**
 * The bound service's binder: each request runs the module's refresh (the prefetch from the
 * backend) and is answered with the resulting event's code.
 */
class RemoteServiceImpl(@JvmField val delegate: com.calldorado.lookup.resolver.Dispatch) : RemoteStub() {
    override fun requestPayload(params: RequestParcel): ResponseParcel {
        val event = runBlocking { LookupRequestService.refresh((delegate as Context).applicationContext) }
        return ResponseParcel(StringParcel(event.code.toString()))
    }

    override fun registerListener(listener: RemoteService?) {
        if (listener != null) MessagingState.current.add(listener)
    }
}
