package com.calldorado.lookup.model.callback.state.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.calldorado.lookup.flow.BaseModel;
import com.calldorado.lookup.model.callback.state.ParcelableState;

/** A state carrying one BaseModel; ModelStateCreator reads it back. */
public final class ModelState implements ParcelableState {
    public static final Parcelable.Creator CREATOR = new ModelStateCreator();

    public final BaseModel model;

    public ModelState(BaseModel model) {
        this.model = model;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(model, flags);
    }
}
