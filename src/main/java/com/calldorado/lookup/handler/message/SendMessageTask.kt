/*
 * Keeps the settings, service and request together; run sends the request from the service's
 * application context, with settings as the receiver so that send resolves against it.
 */
package com.calldorado.lookup.handler.message

import com.calldorado.lookup.resolver.SendSettings
import com.calldorado.lookup.services.SendingMsgService
import com.calldorado.lookup.session.parcel.request.Denial

internal class SendMessageTask(
    private val settings: SendSettings,
    private val service: SendingMsgService,
    private val request: Denial,
) {
    suspend fun run() = with(settings) {
        service.applicationContext.send(request)
    }
}
