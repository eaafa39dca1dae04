/*
 * RetryConfig holding a BaseDatabase handler, a list of items and a count, all stored exactly as
 * given. count is never derived from or checked against the size of items.
 */
package com.calldorado.lookup.task.list;

import com.calldorado.lookup.state.BaseDatabase;

import com.calldorado.lookup.loader.RetryConfig;

import java.util.List;

import kotlin.jvm.functions.Function1;

            public final class ListTask implements RetryConfig {

    public Function1 callback;

                public final BaseDatabase handler;
                public final List items;
                public final int count;

                public ListTask(BaseDatabase handler, List items, int count) {
            this.handler=handler;
            this.items=items;
            this.count=count;
            // The starting callback ignores its outcome argument and returns Unit.INSTANCE, so
            // until setCallback replaces it, invoking it has no effect.
            callback= outcome -> kotlin.Unit.INSTANCE;
                }

    /**
     * Time in ms the list task's request may take.
     */
    @Override
    public long getId(){ return 71093L; }

    @Override
    public Function1 getCallback(){ return callback; }

    @Override
    public void setCallback(Function1 callback){ this.callback=callback; }
}
