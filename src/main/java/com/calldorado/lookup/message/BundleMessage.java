package com.calldorado.lookup.message;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/** A message carried across processes as one Bundle. */
public final class BundleMessage implements Parcelable {
    public static final Parcelable.Creator<BundleMessage> CREATOR = new MessageCreator();

    public final Bundle message;

    public BundleMessage(Bundle message) {
        this.message = message;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeBundle(message);
    }
}
