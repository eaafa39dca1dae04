package com.calldorado.lookup.rules.callback.base;

import kotlin.jvm.functions.Function1;

/**
 * A request state handed to a RequestHandler: how long its request may take and the callback its
 * outcome goes to (replaceable).
 */
public abstract class CallbackStateBase {
    protected CallbackStateBase(Object marker) {
    }

    public abstract long getTimeout();

    public abstract Function1 getCallback();

    public abstract void setCallback(Function1 callback);
}
