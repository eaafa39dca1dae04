package com.calldorado.lookup.model;

import android.os.Parcelable;

/**
 * Represents a Payload interface that can be implemented by objects which need to be
 * parcelable, meaning they can be passed between different Android components
 * or transferred between different processes through an Intent.
 */
public interface ParcelablePayload extends Parcelable {
}
