package com.calldorado.lookup.message

import android.os.Parcel
import android.os.Parcelable
import com.calldorado.lookup.model.callback.state.ParcelableState

/** A state that ended in an error; ResultMapper turns it into a Failure. */
class FailedState(@JvmField val error: Lazy<Throwable>) : ParcelableState {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeSerializable(error.value)

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<FailedState> {
            override fun createFromParcel(source: Parcel) = FailedState(lazyOf(source.readSerializable() as Throwable))
            override fun newArray(size: Int) = arrayOfNulls<FailedState>(size)
        }
    }
}
