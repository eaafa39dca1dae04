package com.calldorado.lookup.session3;

import com.calldorado.lookup.state.BaseDatabase;

import com.calldorado.lookup.rules.request.state.CallbackStateBase;

import kotlin.jvm.functions.Function1;

            /**
             * State holding a handler and a timeout. The callback defaults to
             * DefaultDelayedCallback and can be swapped through setCallback.
             */
            public final class DelayedTask extends CallbackStateBase {

    public Function1 callback;

                public final BaseDatabase handler;
                public final long timeout;

                public DelayedTask(BaseDatabase handler, long timeout) {
                    super(null);
            this.handler=handler;
            this.timeout=timeout;
            callback= DefaultDelayedCallback.INSTANCE;
                }

    /**
     * Type id that must stay unique among the task states.
     */
    @Override
    public long getTypeId(){ return 67793L; }

    @Override
    public Function1 getCallback(){ return callback; }

    @Override
    public void setCallback(Function1 callback){ this.callback=callback; }
}
