/*
 * Parcelable.Creator for LookupParcel. createFromParcel consumes one int from the Parcel and
 * ignores its value, then returns a new LookupParcel. newArray only allocates an empty array of
 * the given size.
 */
package com.calldorado.lookup.init;

import android.os.Parcel;
import android.os.Parcelable;

            public final class LookupCreator implements Parcelable.Creator {

                public LookupCreator() {
                }

    @Override
    public Object createFromParcel(Parcel parcel) {
                    parcel.readInt();
                    return new LookupParcel();
                }

    @Override
    public Object[] newArray(int size) {
                    return new LookupParcel[size];
                }
            }
