/*
 * Restores WrappedModelParcelable objects by letting MessageModel.CREATOR read the whole model
 * from the parcel and wrapping the result. newArray supplies arrays of the wrapper type.
 */
package com.calldorado.lookup.session.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.calldorado.lookup.proto.remote.format.model.MessageModel;

import org.jetbrains.annotations.NotNull;

public final class WrappedModelCreator implements Parcelable.Creator<WrappedModelParcelable> {

    @NotNull
    @Override
    public WrappedModelParcelable createFromParcel(@NotNull Parcel source) {
        return new WrappedModelParcelable((MessageModel) MessageModel.CREATOR.createFromParcel(source));
    }

    @NotNull
    @Override
    public WrappedModelParcelable[] newArray(int size) {
        return new WrappedModelParcelable[size];
    }
}
