/*
 * Marker interface that extends Parcelable and declares no members of its own.
 */
package com.calldorado.lookup.db;

import android.os.Parcelable;

public interface LookupParcelable extends Parcelable {}
