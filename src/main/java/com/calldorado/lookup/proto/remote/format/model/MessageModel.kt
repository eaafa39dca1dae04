package com.calldorado.lookup.proto.remote.format.model

import android.os.Parcel
import android.os.Parcelable

/** The model a WrappedModelParcelable carries; nothing in the sources gives it fields. */
class MessageModel : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = Unit

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<MessageModel> {
            override fun createFromParcel(source: Parcel) = MessageModel()
            override fun newArray(size: Int) = arrayOfNulls<MessageModel>(size)
        }
    }
}
