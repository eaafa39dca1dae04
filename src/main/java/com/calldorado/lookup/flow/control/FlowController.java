/*
 * A suspending provider that adds process, a suspend-style call taking a boolean flag and a
 * coroutine context.
 */
package com.calldorado.lookup.flow.control;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

import com.calldorado.lookup.key.fetch.SuspendingProvider;

public interface FlowController extends SuspendingProvider {
    Object process(boolean flag, CoroutineContext coroutineContext, Continuation continuation);
}
