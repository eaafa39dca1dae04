/*
 * Unparcels an EventWrapper by handing the whole parcel to EventPayload.CREATOR and wrapping the
 * result. Nothing else is read, so the parcel must contain only the payload's own fields.
 */
package com.calldorado.lookup.state.event;

import android.os.Parcel;
import android.os.Parcelable;

import com.calldorado.lookup.protocol.remote.frame.data.EventPayload;

/**
 * [Parcelable.Creator] for [EventWrapper].
 *
 * @see EventWrapper
 */
public final class EventWrapperCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel parcel) {

        return new EventWrapper((EventPayload) EventPayload.CREATOR.createFromParcel(parcel));
    }

    @Override
    public Object[] newArray(int size) {
        return new EventWrapper[size];
    }
}
