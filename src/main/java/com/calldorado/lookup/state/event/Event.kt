package com.calldorado.lookup.state.event

import android.os.Parcel
import android.os.Parcelable

/** An event carrying no data between processes. */
class Event : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeInt(1)

    companion object {
        @JvmField
        val CREATOR = EventCreator()
    }
}
