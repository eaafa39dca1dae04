package com.calldorado.lookup.session3;

import com.calldorado.lookup.state.BaseDatabase;

import com.calldorado.lookup.rules.request.state.CallbackStateBase;

import kotlin.jvm.functions.Function1;

            /**
             * State holding a handler and a retry count. The callback starts as
             * DefaultIntervalCallback and can be replaced through setCallback.
             */
            public final class IntervalTask extends CallbackStateBase {

    public Function1 callback;

                public final BaseDatabase handler;
                public final int retryCount;

                public IntervalTask(BaseDatabase handler, int retryCount) {
                    super(null);
            this.handler=handler;
            this.retryCount=retryCount;
            callback= DefaultIntervalCallback.INSTANCE;
                }

    /**
     * Fixed type id that must stay distinct from the ids of the other task states.
     */
    @Override
    public long getTypeId(){ return 73017L; }

    @Override
    public Function1 getCallback(){ return callback; }

    @Override
    public void setCallback(Function1 callback){ this.callback=callback; }
}
