package com.calldorado.lookup.core

import android.os.Parcel
import android.os.Parcelable

/** The request settings a scheduled location request carries (ScheduledRequest); nothing reads a field of them. */
class RequestConfig : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {}

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<RequestConfig> {
            override fun createFromParcel(source: Parcel) = RequestConfig()
            override fun newArray(size: Int) = arrayOfNulls<RequestConfig>(size)
        }
    }
}
