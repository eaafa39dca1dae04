package com.calldorado.lookup.session.parcel.request

import android.os.Parcel
import android.os.Parcelable
import com.calldorado.lookup.model.callback.state.ParcelableState

/** A request sent to the module's bound service (SendingMsgService); the client hears the answer in callback. */
open class Denial(@JvmField val query: String?) : Parcelable {
    open fun callback(state: ParcelableState) {}

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(query)

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Denial> {
            override fun createFromParcel(source: Parcel) = Denial(source.readString())
            override fun newArray(size: Int) = arrayOfNulls<Denial>(size)
        }
    }
}
