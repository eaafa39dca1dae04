/*
 * Gives access to Dispatchers.Main, the kotlinx.coroutines dispatcher that runs work on the main
 * thread.
 */
package com.calldorado.lookup.util.coroutines;

import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.CoroutineDispatcher;

public abstract class CoroutineDispatchers {
    public static final CoroutineDispatcher getMainDispatcher() {
        return Dispatchers.getMain();
    }
}
