/*
 * Unparcels an Event by consuming one int, whose value is ignored, and returns a fresh Event each
 * time.
 */
package com.calldorado.lookup.state.event;

import android.os.Parcel;
import android.os.Parcelable;

public final class EventCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel parcel) {
        parcel.readInt();
        return new Event();
    }

    @Override
    public Object[] newArray(int size) {
        return new Event[size];
    }
}
