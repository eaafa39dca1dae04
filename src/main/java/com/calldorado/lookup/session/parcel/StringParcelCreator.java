/*
 * Rebuilds StringParcel values from a Parcel by reading one string, which readString gives back as
 * null when null was written.
 */
package com.calldorado.lookup.session.parcel;

import android.os.Parcel;
import android.os.Parcelable;

public final class StringParcelCreator implements Parcelable.Creator<StringParcel> {
    @Override
    public StringParcel createFromParcel(Parcel in) {
        return new StringParcel(in.readString());
    }

    @Override
    public StringParcel[] newArray(int size) {
        return new StringParcel[size];
    }
}
