package com.calldorado.lookup.session3;

import com.calldorado.lookup.state.BaseDatabase;

import com.calldorado.lookup.callback.sink.NoOpSink;
import com.calldorado.lookup.loader.RetryConfig;

import kotlin.jvm.functions.Function1;

            /**
             * State holding a handler and a retry count. The callback starts as
             * NoOpSink and can be replaced through setCallback.
             */
            public final class IntervalTask implements RetryConfig {

    public Function1 callback;

                public final BaseDatabase handler;
                public final int retryCount;

                public IntervalTask(BaseDatabase handler, int retryCount) {
            this.handler=handler;
            this.retryCount=retryCount;
            callback= NoOpSink.INSTANCE;
                }

    /**
     * Fixed type id that must stay distinct from the ids of the other task states.
     */
    @Override
    public long getId(){ return 73017L; }

    @Override
    public Function1 getCallback(){ return callback; }

    @Override
    public void setCallback(Function1 callback){ this.callback=callback; }
}
