package com.calldorado.lookup.message;

import android.os.Parcelable;

/** A message that crosses processes (session.parcel.WrappedModelParcelable). */
public abstract class BaseMessage implements Parcelable {
    protected BaseMessage(Object marker) {
    }
}
