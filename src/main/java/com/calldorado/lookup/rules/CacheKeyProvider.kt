/*
 * Returns a key name from Keys.keyName, looked up anew on every invocation.
 */
package com.calldorado.lookup.rules

import com.calldorado.lookup.session3.Keys

val cacheKeyProvider: () -> String = { Keys.keyName(4466) }
