package com.calldorado.lookup.model.callback.result.parcel

import android.os.Parcel
import android.os.Parcelable

/** A result the bound service dispatches to a client's listener (BinderStub). */
class ResultParcel(@JvmField val value: Parcelable?) {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ResultParcel> {
            override fun createFromParcel(source: Parcel) = ResultParcel(source.readParcelable(ResultParcel::class.java.classLoader))
            override fun newArray(size: Int) = arrayOfNulls<ResultParcel>(size)
        }
    }
}
