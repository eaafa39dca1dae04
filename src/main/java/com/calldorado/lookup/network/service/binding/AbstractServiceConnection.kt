package com.calldorado.lookup.network.service.binding

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import com.calldorado.lookup.message.ipc.payload.RequestParcel
import com.calldorado.lookup.message.ipc.payload.remote.RemoteContract
import com.calldorado.lookup.message.ipc.payload.remote.RemoteProxy
import com.calldorado.lookup.message.ipc.payload.remote.RemoteStub
import com.calldorado.lookup.model.callback.state.ParcelableState
import com.calldorado.lookup.session.parcel.request.Denial

/** A client's connection to a bound service speaking RemoteContract (the module's SendingMsgService). */
abstract class AbstractServiceConnection(val context: Context, val serviceClass: Class<*>) : ServiceConnection {
    /** The bound service, null until it connects. */
    @Volatile
    var service: RemoteContract? = null

    /** Set while a bind is under way. */
    @Volatile
    var unbinding = false

    /** Binds the service; true when the bind is accepted. */
    fun checkConnection(): Boolean = context.bindService(Intent(context, serviceClass), this, Context.BIND_AUTO_CREATE)

    override fun onServiceConnected(name: ComponentName?, binder: IBinder?) {
        service = binder?.let { it.queryLocalInterface(RemoteStub.DESCRIPTOR) as? RemoteContract ?: RemoteProxy(it) }
    }

    override fun onServiceDisconnected(name: ComponentName?) {
        service = null
    }

    /** Sends the request to the bound service; the state it answers. */
    suspend fun perform(request: Denial): ParcelableState =
        checkNotNull(service) { "not bound" }.requestPayload(RequestParcel(request))?.content as ParcelableState
}
