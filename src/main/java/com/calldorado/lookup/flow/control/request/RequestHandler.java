/*
 * A suspending provider that adds handleRequest, a suspend-style call that takes a RetryConfig.
 */
package com.calldorado.lookup.flow.control.request;

import kotlin.coroutines.Continuation;

import com.calldorado.lookup.key.fetch.SuspendingProvider;
import com.calldorado.lookup.loader.RetryConfig;

public interface RequestHandler extends SuspendingProvider {
    Object handleRequest(RetryConfig callbackStateBase, Continuation continuation);
}
