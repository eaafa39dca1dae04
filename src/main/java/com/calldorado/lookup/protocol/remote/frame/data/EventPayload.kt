package com.calldorado.lookup.protocol.remote.frame.data

import android.os.Parcel
import android.os.Parcelable

/** The payload an EventWrapper carries; nothing in the sources gives it fields. */
class EventPayload : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = Unit

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<EventPayload> {
            override fun createFromParcel(source: Parcel) = EventPayload()
            override fun newArray(size: Int) = arrayOfNulls<EventPayload>(size)
        }
    }
}
