package com.calldorado.lookup.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.calldorado.lookup.model.callback.state.ParcelableState;

/** One ParcelableState wrapped for sending across processes. */
public final class WrappedState implements Parcelable {
    public static final Parcelable.Creator CREATOR = new WrappedStateCreator();

    public final ParcelableState state;

    public WrappedState(ParcelableState state) {
        this.state = state;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeParcelable(state, flags);
    }
}
