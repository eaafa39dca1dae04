/*
 * RetryConfig carrying a BaseDatabase handler and a timeout, both fixed at construction.
 * ErrorDispatcher.notifyError has no branch for this type, so it never invokes this callback.
 */
package com.calldorado.lookup.session3;

import com.calldorado.lookup.state.BaseDatabase;

import com.calldorado.lookup.callback.sink.NoOpSink;
import com.calldorado.lookup.loader.RetryConfig;

import kotlin.jvm.functions.Function1;

            /**
             * State holding a handler and a timeout. The callback defaults to
             * NoOpSink and can be swapped through setCallback.
             */
            public final class DelayedTask implements RetryConfig {

    /**
     * The field is public and non-final, so it can be replaced directly as well as through
     * setCallback; both paths change the same value.
     */
    public Function1 callback;

                public final BaseDatabase handler;
                public final long timeout;

                public DelayedTask(BaseDatabase handler, long timeout) {
            this.handler=handler;
            this.timeout=timeout;
            callback= NoOpSink.INSTANCE;
                }

    /**
     * Returns the same constant for every instance, so the id tells the type apart, not individual
     * tasks.
     */
    @Override
    public long getId(){ return 67793L; }

    @Override
    public Function1 getCallback(){ return callback; }

    @Override
    public void setCallback(Function1 callback){ this.callback=callback; }
}
