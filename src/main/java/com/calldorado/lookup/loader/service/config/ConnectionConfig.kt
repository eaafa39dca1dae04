package com.calldorado.lookup.loader.service.config

import android.content.Context
import com.calldorado.lookup.loader.BinderHandle
import com.calldorado.lookup.network.header.AdInfo
import java.util.concurrent.Executor
import java.util.concurrent.Executors

/**
 * Where AdIdRepository finds the advertising id: the context, Play services' ad-id service (its
 * package, action and interface) and the token records are tagged with.
 */
class ConnectionConfig(val context: Context, val token: String?) {
    val executor: Executor = Executors.newSingleThreadExecutor()
    val serviceName = "com.google.android.gms"
    val serviceAction = "com.google.android.gms.ads.identifier.service.START"
    val interfaceDescriptor = "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService"

    /** The service's getId (1) and isLimitAdTrackingEnabled (2) calls. */
    fun readAdInfo(handle: BinderHandle): AdInfo = AdInfo(
        handle.call(1, {}, { it.readString() }),
        handle.call(2, { it.writeInt(1) }, { it.readInt() != 0 }),
    )
}
