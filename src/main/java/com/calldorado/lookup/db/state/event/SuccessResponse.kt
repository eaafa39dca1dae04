package com.calldorado.lookup.db.state.event

import android.os.Parcel
import android.os.Parcelable
import com.calldorado.lookup.core.RequestConfig
import com.calldorado.lookup.store.lookup.record.entity.LookupRecord

/** A backend answer holding a record; ResultMapper turns it into a ConversationRequest. */
class SuccessResponse(@JvmField val record: LookupRecord) : RequestConfig {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(record.endMillis)
        dest.writeLong(record.intervalMillis)
        dest.writeString(record.tag)
        dest.writeString(record.detail)
        dest.writeInt(record.categoryCode)
        dest.writeInt(record.levelCode)
        dest.writeIntArray(record.flagCodes.toIntArray())
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SuccessResponse> {
            override fun createFromParcel(source: Parcel) = SuccessResponse(
                LookupRecord(
                    source.readLong(), source.readLong(), source.readString(), source.readString(),
                    source.readInt(), source.readInt(), source.createIntArray()!!.toList()
                )
            )
            override fun newArray(size: Int) = arrayOfNulls<SuccessResponse>(size)
        }
    }
}
