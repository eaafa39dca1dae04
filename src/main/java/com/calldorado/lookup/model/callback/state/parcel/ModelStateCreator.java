package com.calldorado.lookup.model.callback.state.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.calldorado.lookup.flow.BaseModel;

/**
 * Public final class for creating the ModelState object from a Parcel.
 */
public final class ModelStateCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Reads with ModelState's class loader so app classes resolve; the stored value must be a
        // BaseModel or the cast fails.
        return new ModelState((BaseModel) parcel.readParcelable(ModelState.class.getClassLoader()));
    }

    @Override
    public final Object[] newArray(int size) {
        return new ModelState[size];
    }
}
