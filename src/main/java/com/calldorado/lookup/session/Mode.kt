package com.calldorado.lookup.session

import android.os.Parcel
import android.os.Parcelable

/** The one mode a lookup session runs in; it parcels as a marker int that ModeCreator skips. */
object Mode : Parcelable {
    @JvmField
    val CREATOR: Parcelable.Creator<Mode> = ModeCreator()

    val standard: Mode get() = this

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeInt(1)
}
