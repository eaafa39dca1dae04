package com.calldorado.lookup.db;

import com.calldorado.lookup.callback.sink.NoOpSink;
import com.calldorado.lookup.loader.RetryConfig;
import kotlin.jvm.functions.Function1;
import com.calldorado.lookup.model.ScanRecord2;

/**
 * Callback holder that also keeps a ScanRecord2 source; the callback starts as
 * NoOpSink.INSTANCE and may be replaced later.
 */
public final class SourceCallbackHolder implements RetryConfig {

    public final ScanRecord2 source;
    public Function1 callback;

    public SourceCallbackHolder(ScanRecord2 scanRecord2) {
        this.source = scanRecord2;
        this.callback = NoOpSink.INSTANCE;
    }

    @Override
    public final long getId() {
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
