/*
 * Carries a MessageModel through a Parcel. Writing delegates entirely to the model, and
 * WrappedModelCreator reads it back with MessageModel.CREATOR, so the two sides must keep the same
 * format.
 */
package com.calldorado.lookup.session.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.calldorado.lookup.message.BaseMessage;
import com.calldorado.lookup.proto.remote.format.model.MessageModel;

import org.jetbrains.annotations.NotNull;

/**
 * A wrapper for a msg model that can be used in a parcel
 */
public final class WrappedModelParcelable extends BaseMessage {

    @NotNull
    public static final Parcelable.Creator<WrappedModelParcelable> CREATOR =
            new WrappedModelCreator();

    public final MessageModel payload;

    public WrappedModelParcelable(MessageModel payload) {
        // Passes null to BaseMessage. Nothing from the base is written to the parcel, only the
        // payload.
        super(null);
        this.payload = payload;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NotNull Parcel dest, int flags) {
        payload.writeToParcel(dest, flags);
    }
}
