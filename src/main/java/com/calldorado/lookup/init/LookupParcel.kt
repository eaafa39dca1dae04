package com.calldorado.lookup.init

import android.os.Parcel
import android.os.Parcelable

/** The module's start request as a parcel (no data). */
class LookupParcel : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeInt(1)

    companion object {
        @JvmField
        val CREATOR = LookupCreator()
    }
}
