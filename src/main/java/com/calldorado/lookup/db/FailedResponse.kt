package com.calldorado.lookup.db

import android.os.Parcel
import android.os.Parcelable
import com.calldorado.lookup.core.RequestConfig

/** A backend answer that ended in an error; ResultMapper turns it into a ConversationError. */
class FailedResponse(@JvmField val error: Lazy<Throwable>) : RequestConfig {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeSerializable(error.value)

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<FailedResponse> {
            override fun createFromParcel(source: Parcel) = FailedResponse(lazyOf(source.readSerializable() as Throwable))
            override fun newArray(size: Int) = arrayOfNulls<FailedResponse>(size)
        }
    }
}
