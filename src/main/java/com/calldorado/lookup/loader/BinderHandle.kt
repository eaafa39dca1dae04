package com.calldorado.lookup.loader

import android.os.IBinder
import android.os.Parcel

/** A bound service's binder and its interface descriptor; call runs one transaction on it. */
class BinderHandle(val service: IBinder, val descriptor: String) {
    fun <T> call(code: Int, write: (Parcel) -> Unit, read: (Parcel) -> T): T {
        val data = Parcel.obtain()
        val reply = Parcel.obtain()
        try {
            data.writeInterfaceToken(descriptor)
            write(data)
            service.transact(code, data, reply, 0)
            reply.readException()
            return read(reply)
        } finally {
            reply.recycle()
            data.recycle()
        }
    }
}
