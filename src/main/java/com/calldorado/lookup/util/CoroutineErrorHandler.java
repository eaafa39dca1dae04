/*
 * CoroutineExceptionHandler that does no handling of its own. It takes the handler from
 * ScopeFactory.getExceptionHandler() when it is constructed and forwards every call to it,
 * including the context operations fold, get, getKey, minusKey and plus. Because of this, plus and
 * minusKey return contexts built from the delegate rather than from this wrapper.
 */
package com.calldorado.lookup.util;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineExceptionHandler;

import com.calldorado.lookup.scanner.scope.ScopeFactory;

public final class CoroutineErrorHandler implements CoroutineExceptionHandler {
    public static final CoroutineErrorHandler instance = new CoroutineErrorHandler();
    public final CoroutineExceptionHandler delegate;

    public CoroutineErrorHandler() {
        // The handler is read once per construction and kept in a final field, so a later change
        // in what ScopeFactory returns does not reach an existing instance.
        CoroutineExceptionHandler handler = ScopeFactory.getExceptionHandler();

        this.delegate = handler;
    }

    @Override
    public final void handleException(CoroutineContext context, Throwable error) {
        // Each error goes straight to the delegate; this class adds no filtering or logging.
        this.delegate.handleException(context, error);
    }

    @Override
    public final Object fold(Object initial, Function2 operation) {
        return this.delegate.fold(initial, operation);
    }

    @Override
    public final CoroutineContext.Element get(CoroutineContext.Key key) {
        return this.delegate.get(key);
    }

    @Override
    public final CoroutineContext.Key getKey() {
        return this.delegate.getKey();
    }

    @Override
    public final CoroutineContext minusKey(CoroutineContext.Key key) {
        return this.delegate.minusKey(key);
    }

    @Override
    public final CoroutineContext plus(CoroutineContext context) {
        return this.delegate.plus(context);
    }
}
