package com.calldorado.lookup.model.callback.state;

import android.os.Parcelable;

/**
 * Public interface representing a parcelable state.
 */
public interface ParcelableState extends Parcelable {
}
