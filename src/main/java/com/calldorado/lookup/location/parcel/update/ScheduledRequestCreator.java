/*
 * Rebuilds a ScheduledRequest by reading config, priority and delay in the order
 * ScheduledRequest.writeToParcel wrote them.
 */
package com.calldorado.lookup.location.parcel.update;

import android.os.Parcel;
import android.os.Parcelable;

import com.calldorado.lookup.core.RequestConfig;

public final class ScheduledRequestCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel parcel) {
        // The class loader of ScheduledRequest is used to resolve the class of the nested
        // RequestConfig.
        RequestConfig config = (RequestConfig) parcel.readParcelable(
                ScheduledRequest.class.getClassLoader());
        int priority = parcel.readInt();
        long delayMillis = parcel.readLong();
        return new ScheduledRequest(config, priority, delayMillis);
    }

    @Override
    public Object[] newArray(int size) {
        return new ScheduledRequest[size];
    }
}
