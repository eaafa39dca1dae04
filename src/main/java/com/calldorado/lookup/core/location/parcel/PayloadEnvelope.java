package com.calldorado.lookup.core.location.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.calldorado.lookup.model.ParcelablePayload;

/** Carries one ParcelablePayload across a parcel; PayloadEnvelopeCreator reads it back. */
public final class PayloadEnvelope implements Parcelable {
    public static final Parcelable.Creator<PayloadEnvelope> CREATOR = new PayloadEnvelopeCreator();

    public final ParcelablePayload payload;

    public PayloadEnvelope(ParcelablePayload payload) {
        this.payload = payload;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.payload, flags);
    }
}
