package com.calldorado.lookup.state.pending;

import androidx.annotation.NonNull;

import com.calldorado.lookup.rules.callback.base.CallbackStateBase;
import com.calldorado.lookup.state.BaseDatabase;

import kotlin.jvm.functions.Function1;

/**
 * Pairs a BaseDatabase source with a fixed action. The callback starts as PendingCallback.INSTANCE
 * and can be reassigned.
 */
public final class PendingAction extends CallbackStateBase {

    public final BaseDatabase source;
    public final Function1 action;
    public Function1 callback;

    public PendingAction(
            @NonNull BaseDatabase source,
            @NonNull Function1 action
                        ) {
        super(null);
        this.source = source;
        this.action = action;
        this.callback = PendingCallback.INSTANCE;
    }

    @Override
    public final long getDelay() {
        return 64085L;
    }

    @NonNull
    @Override
    public final Function1 getCallback() {
        return this.callback;
    }

    @Override
    public final void setCallback(@NonNull Function1 function1) {
        this.callback = function1;
    }
}
