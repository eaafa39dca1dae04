package com.calldorado.lookup.session3;

import com.calldorado.lookup.callback.sink.NoOpSink;
import com.calldorado.lookup.loader.RetryConfig;

import kotlin.jvm.functions.Function1;

            /**
             * State holding a timestamp and a priority, with no handler. The callback defaults to
             * NoOpSink and is replaceable.
             */
            public final class PeriodicTask implements RetryConfig {

    public Function1 callback;

                public final long timestamp;
                public final int priority;

                public PeriodicTask(long timestamp, int priority) {
            this.timestamp=timestamp;
            this.priority=priority;
            callback= NoOpSink.INSTANCE;
                }

    /**
     * Type id that must stay unique among the task states.
     */
    @Override
    public long getId(){ return 73659L; }

    @Override
    public Function1 getCallback(){ return callback; }

    @Override
    public void setCallback(Function1 callback){ this.callback=callback; }
}
