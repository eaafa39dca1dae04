package com.calldorado.lookup.message;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

/**
 * Rebuilds a BundleMessage from a Parcel that holds a single Bundle.
 */
public final class MessageCreator implements Parcelable.Creator<BundleMessage> {
    @Override
    @NonNull
    public BundleMessage createFromParcel(@NonNull Parcel in) {
        // BundleMessage's class loader lets the Bundle resolve any custom Parcelable values stored
        // in it.
        Bundle message = in.readBundle(BundleMessage.class.getClassLoader());

        return new BundleMessage(message);
    }

    @Override
    @NonNull
    public BundleMessage[] newArray(int size) {
        return new BundleMessage[size];
    }
}
