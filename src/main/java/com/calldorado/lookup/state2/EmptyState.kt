package com.calldorado.lookup.state2

import android.os.Parcel
import com.calldorado.lookup.model.callback.state.ParcelableState

/** The state with nothing in it. */
object EmptyState : ParcelableState {
    @JvmField
    val CREATOR = EmptyStateCreator()

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeInt(1)
}
