package com.calldorado.lookup.db.state

import android.os.Parcel
import android.os.Parcelable
import com.calldorado.lookup.model.ParcelablePayload

/** A payload for a request the other side does not serve; ResultMapper turns it into a Failure. */
class UnsupportedRequest : ParcelablePayload {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = Unit

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<UnsupportedRequest> {
            override fun createFromParcel(source: Parcel) = UnsupportedRequest()
            override fun newArray(size: Int) = arrayOfNulls<UnsupportedRequest>(size)
        }
    }
}
