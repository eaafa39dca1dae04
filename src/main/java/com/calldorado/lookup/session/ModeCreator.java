/*
 * Restores Mode from a Parcel by reading and discarding one int, then returning the shared
 * Mode.INSTANCE instead of a new object.
 */
package com.calldorado.lookup.session;

import android.os.Parcel;
import android.os.Parcelable;

public final class ModeCreator implements Parcelable.Creator<Mode> {
    @Override
    public Mode createFromParcel(Parcel in) {
        in.readInt();
        return Mode.INSTANCE;
    }

    @Override
    public Mode[] newArray(int size) {
        return new Mode[size];
    }
}
