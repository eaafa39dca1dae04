/*
 * Parcelable payload carrying a RequestConfig, a priority and a delay in milliseconds.
 * writeToParcel emits them in that order, and ScheduledRequestCreator reads them back in the same
 * order.
 */
package com.calldorado.lookup.location.parcel.update;

import android.os.Parcel;
import android.os.Parcelable;

import com.calldorado.lookup.core.RequestConfig;
import com.calldorado.lookup.model.ParcelablePayload;

import org.jetbrains.annotations.NotNull;

public final class ScheduledRequest implements ParcelablePayload {

    /**
     * Android looks up this static CREATOR field when unparcelling a ScheduledRequest.
     */
    @NotNull
    public static final Parcelable.Creator CREATOR = new ScheduledRequestCreator();

    public final RequestConfig config;

    public final int priority;

    public final long delayMillis;

    public ScheduledRequest(
            RequestConfig config,
            int priority,
            long delayMillis
    ) {
        this.config = config;
        this.priority = priority;
        this.delayMillis = delayMillis;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NotNull Parcel parcel, int flags) {
        // Any change to this write order needs the same change in
        // ScheduledRequestCreator.createFromParcel.
        parcel.writeParcelable(this.config, flags);
        parcel.writeInt(this.priority);
        parcel.writeLong(this.delayMillis);
    }
}
