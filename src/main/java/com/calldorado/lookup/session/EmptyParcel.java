package com.calldorado.lookup.session;

import android.os.Parcel;
import android.os.Parcelable;

/** A parcel without content; it writes the marker int that EmptyParcelCreator skips. */
public final class EmptyParcel implements Parcelable {
    public static final Parcelable.Creator<EmptyParcel> CREATOR = new EmptyParcelCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(1);
    }
}
