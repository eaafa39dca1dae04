/*
 * RetryConfig bound to a BaseDatabase and a start time. It carries a callback that callers read
 * and replace through the interface methods.
 */
package com.calldorado.lookup.rules;

import com.calldorado.lookup.state.BaseDatabase;
import com.calldorado.lookup.loader.RetryConfig;

import kotlin.jvm.functions.Function1;

public final class PendingRequest implements RetryConfig {
    public final BaseDatabase host;
    public final long startTime;
    public Function1 callback;

    /**
     * A new request starts with a no-op callback until setCallback
     * replaces it.
     */
    public PendingRequest(BaseDatabase host, long startTime) {
        this.host = host;
        this.startTime = startTime;
        this.callback = outcome -> kotlin.Unit.INSTANCE;
    }

    /**
     * Every instance reports this same fixed id, whatever its host or start time.
     */
    @Override
    public long getId() {
        return 77675L;
    }

    @Override
    public Function1 getCallback() {
        return this.callback;
    }

    /**
     * There is no null check here, so a null passed in is what getCallback later returns.
     */
    @Override
    public void setCallback(Function1 function1) {
        this.callback = function1;
    }
}
