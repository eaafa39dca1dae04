/*
 * Recreates a PayloadEnvelope from a parcel by reading one nested Parcelable payload, and
 * allocates typed arrays when Android unparcels arrays of them.
 */
package com.calldorado.lookup.core.location.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.calldorado.lookup.model.ParcelablePayload;

/**
 * [Parcelable.Creator] for [PayloadEnvelope].
 *
 * @see PayloadEnvelope
 */
public final class PayloadEnvelopeCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel parcel) {
        // The cast fails if the nested value read from the parcel is not a ParcelablePayload.
        return new PayloadEnvelope((ParcelablePayload) parcel.readParcelable(PayloadEnvelope.class.getClassLoader()));
    }

    @Override
    public Object[] newArray(int size) {
        return new PayloadEnvelope[size];
    }
}
