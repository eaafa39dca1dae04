/*
 * Binds to the given service class through AbstractServiceConnection, keeping the bundle builder
 * and a ConnectorListener built on itself. connect performs a request and hands the resulting
 * state to that request's callback.
 */
package com.calldorado.lookup.handler.message.binding

import android.content.Context
import com.calldorado.lookup.model.callback.state.ParcelableState
import com.calldorado.lookup.network.service.binding.AbstractServiceConnection
import com.calldorado.lookup.resolver.ServiceConnectionListener
import com.calldorado.lookup.service.remote.listener.ConnectorListener
import com.calldorado.lookup.session.parcel.request.Denial

internal class ServiceConnector(
    context: Context,
    serviceClass: Class<*>,
    @JvmField val buildBundle: Function2<Any?, Any?, Any?>,
) : AbstractServiceConnection(context, serviceClass), ServiceConnectionListener {
    val connection = ConnectorListener(this)

    companion object {
        // One ServiceBinder is shared by every connector.
        val binder: ServiceBinder = ServiceBinder()
    }

    suspend fun connect(request: Denial) {
        val state: ParcelableState = perform(request)
        request.callback(state)
    }
}
