package com.calldorado.lookup.message.ipc.payload;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.calldorado.lookup.session.parcel.request.Denial;

/**
 * Reads a RequestParcel as one nested Parcelable, which may be null. RequestParcel's class loader
 * resolves its type.
 */
public final class PayloadCreator implements Parcelable.Creator<RequestParcel> {
    @Override
    @NonNull
    public RequestParcel createFromParcel(@NonNull Parcel source) {
        Denial params = source.readParcelable(RequestParcel.class.getClassLoader());

        return new RequestParcel(params);
    }

    @Override
    @NonNull
    public RequestParcel[] newArray(int size) {
        return new RequestParcel[size];
    }
}
