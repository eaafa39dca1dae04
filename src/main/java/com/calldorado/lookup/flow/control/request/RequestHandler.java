package com.calldorado.lookup.flow.control.request;

import kotlin.coroutines.Continuation;

import com.calldorado.lookup.key.fetch.SuspendingProvider;
import com.calldorado.lookup.rules.callback.base.CallbackStateBase;

public interface RequestHandler extends SuspendingProvider {
    /**
     * Suspending call: returns the result or the coroutine suspension marker.
     */
    Object handleRequest(CallbackStateBase callbackStateBase, Continuation continuation);
}
