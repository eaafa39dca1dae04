package com.calldorado.lookup.resolver

import android.content.Context
import com.calldorado.lookup.handler.message.binding.ServiceConnector
import com.calldorado.lookup.services.SendingMsgService
import com.calldorado.lookup.session.parcel.request.Denial

/**
 * How a request reaches the module's bound service (SendingMsgService): bound through the
 * connectors' shared binder, then sent; the request's callback hears the answer.
 */
class SendSettings {
    suspend fun Context.send(request: Denial) {
        ServiceConnector.binder.bindAndWait(this, SendingMsgService::class.java) { _, result -> result }.connect(request)
    }
}
