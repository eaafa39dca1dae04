package com.calldorado.lookup.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.calldorado.lookup.model.callback.state.ParcelableState;

/**
 * Creator for WrappedState objects.
 * This class contains methods to create WrappedState objects from a parcel and to create an array of WrappedState objects.
 */
public final class WrappedStateCreator implements Parcelable.Creator {

    /**
     * Creates a WrappedState from a Parcel by reading the wrapped ParcelableState.
     *
     * @param parcel The input parcel
     * @return A new WrappedState object created from a Parcel.
     */
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Uses WrappedState's class loader so the app's ParcelableState classes resolve; a parcel
        // holding any other type fails the cast with ClassCastException.
        Object obj = parcel.readParcelable(WrappedState.class.getClassLoader());
        return new WrappedState((ParcelableState) obj);
    }

    /**
     * Creates an array of new WrappedState objects.
     * @param size The size of the array to create.
     * @return An array of new WrappedState objects.
     */
    @Override
    public final Object[] newArray(int size) {
        return new WrappedState[size];
    }

}
