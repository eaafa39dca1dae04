package com.calldorado.lookup.session.parcel

import android.os.Parcel
import android.os.Parcelable
import com.calldorado.lookup.model.callback.state.ParcelableState

/** A state carrying one string (the bound service's answer). */
class StringParcel(@JvmField val value: String?) : ParcelableState {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(value)

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StringParcel> = StringParcelCreator()
    }
}
