/*
 * Provides a coroutine scope whose context is whatever CoroutineDispatchers.getMainDispatcher()
 * returns. INSTANCE is one shared instance, and getCoroutineContext hands back the context of the
 * wrapped scope.
 */
package com.calldorado.lookup.dao;

import kotlin.coroutines.CoroutineContext;

import com.calldorado.lookup.util.coroutines.CoroutineDispatchers;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;

public final class AppScope implements CoroutineScope {
    public static final AppScope INSTANCE = new AppScope();
    public final CoroutineScope scope;

    public AppScope() {
        // The CoroutineScope factory adds a Job when the context has none, so cancelling this
        // scope also cancels every coroutine launched in it.
        scope = CoroutineScopeKt.CoroutineScope(CoroutineDispatchers.getMainDispatcher());
    }

    @Override // kotlinx.coroutines.CoroutineScope
    public final CoroutineContext getCoroutineContext() {
        return scope.getCoroutineContext();
    }
}
