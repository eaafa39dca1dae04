package com.calldorado.lookup.db.location.parcel

import android.os.Parcel
import android.os.Parcelable
import com.calldorado.lookup.model.ParcelablePayload
import com.calldorado.lookup.model.callback.state.ParcelableState

/** A state carrying one payload (a ScheduledRequest or an UnsupportedRequest). */
class PayloadState(@JvmField val payload: ParcelablePayload?) : ParcelableState {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeParcelable(payload, flags)

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PayloadState> {
            override fun createFromParcel(source: Parcel) =
                PayloadState(source.readParcelable(PayloadState::class.java.classLoader))
            override fun newArray(size: Int) = arrayOfNulls<PayloadState>(size)
        }
    }
}
