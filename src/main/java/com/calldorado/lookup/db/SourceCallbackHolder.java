package com.calldorado.lookup.db;

import kotlin.jvm.functions.Function1;
import com.calldorado.lookup.model.ScanRecord2;

/**
 * Callback holder that also keeps a ScanRecord2 source; the callback starts as
 * SourceDefaultCallbacks.INSTANCE and may be replaced later.
 */
public final class SourceCallbackHolder extends CallbackHolder {

    public final ScanRecord2 source;
    public Function1 callback;

    public SourceCallbackHolder(ScanRecord2 scanRecord2) {
        super(null);
        this.source = scanRecord2;
        this.callback = SourceDefaultCallbacks.INSTANCE;
    }

    @Override
    public final long getVersion() {
        return 98941L;
    }

    @Override
    public final Function1 getCallback() {
        return this.callback;
    }

    @Override
    public final void setCallback(Function1 function1) {
        this.callback = function1;
    }
}
