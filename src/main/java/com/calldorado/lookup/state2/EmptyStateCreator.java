package com.calldorado.lookup.state2;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * [Parcelable.Creator] for [EmptyState]; always yields the shared instance.
 *
 * @see EmptyState
 */
public final class EmptyStateCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel parcel) {
        // The int is read only to move the parcel past it; its value never affects the result.
        parcel.readInt();
        return EmptyState.INSTANCE;
    }

    @Override
    public Object[] newArray(int size) {
        return new EmptyState[size];
    }
}
