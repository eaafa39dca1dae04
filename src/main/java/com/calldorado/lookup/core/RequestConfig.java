package com.calldorado.lookup.core;

import android.os.Parcelable;

/** What a ScheduledRequest carries: the backend's answer (db.FailedResponse or db.state.event.SuccessResponse). */
public interface RequestConfig extends Parcelable {
}
