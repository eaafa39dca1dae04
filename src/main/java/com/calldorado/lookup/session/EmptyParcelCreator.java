/*
 * Recreates EmptyParcel objects from a Parcel. The one int the parcel holds is read only to move
 * past it, then ignored.
 */
package com.calldorado.lookup.session;

import android.os.Parcel;
import android.os.Parcelable;

public final class EmptyParcelCreator implements Parcelable.Creator<EmptyParcel> {
    @Override
    public EmptyParcel createFromParcel(Parcel in) {
        in.readInt();
        return new EmptyParcel();
    }

    @Override
    public EmptyParcel[] newArray(int size) {
        return new EmptyParcel[size];
    }
}
