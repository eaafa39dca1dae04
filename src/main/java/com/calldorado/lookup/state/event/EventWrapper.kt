package com.calldorado.lookup.state.event

import android.os.Parcel
import android.os.Parcelable
import com.calldorado.lookup.protocol.remote.frame.data.EventPayload

/** One EventPayload written inline (EventWrapperCreator reads it back). */
class EventWrapper(@JvmField val payload: EventPayload) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = payload.writeToParcel(dest, flags)

    companion object {
        @JvmField
        val CREATOR = EventWrapperCreator()
    }
}
