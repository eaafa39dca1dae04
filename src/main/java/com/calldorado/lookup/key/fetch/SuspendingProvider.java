/*
 * Single-method interface whose fetch receives a Kotlin Continuation and returns an Object.
 */
package com.calldorado.lookup.key.fetch;

import kotlin.coroutines.Continuation;

public interface SuspendingProvider {
    Object fetch(Continuation continuation);
}
