package com.calldorado.lookup.model

import android.os.Parcel
import android.os.Parcelable

/** What the bound service answers (RemoteContract.requestPayload). */
class ResponseParcel(@JvmField val content: Parcelable?) {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ResponseParcel> {
            override fun createFromParcel(source: Parcel) = ResponseParcel(source.readParcelable(ResponseParcel::class.java.classLoader))
            override fun newArray(size: Int) = arrayOfNulls<ResponseParcel>(size)
        }
    }
}
