package com.calldorado.lookup.state3;

import androidx.annotation.NonNull;

import com.calldorado.lookup.resolver.Action;
import com.calldorado.lookup.state.FrameEntity;
import com.calldorado.lookup.state.LookupSource;
import com.calldorado.lookup.state.PhotoMetaEntity;
import com.calldorado.lookup.state.base.NetworkingEntity;
import com.calldorado.lookup.state3.base2.BaseEntity;
import com.calldorado.lookup.state.base.model.EmendateEntity;

import kotlin.NoWhenBranchMatchedException;

public abstract class StateText {

    @NonNull
    public static final String describeState(@NonNull Action reactState) {
        String text;
        if (reactState instanceof EmendateEntity || reactState instanceof BaseEntity || reactState instanceof RecentAction || reactState instanceof LookupSource || reactState instanceof PhotoMetaEntity || reactState instanceof FrameEntity) {
            text = "";
        } else if (reactState instanceof NetworkingEntity) {
            text = String.valueOf(((NetworkingEntity) reactState).gms.value);
        } else if (reactState instanceof TextEntity) {
            text = ((TextEntity) reactState).text;
        } else {
            // Any other Action subtype throws here, so a new subtype needs its own branch.
            throw new NoWhenBranchMatchedException();
        }
        return text;
    }
}
