/*
 * Returns the key name Keys.keyName gives for index zero, computed per call.
 */
package com.calldorado.lookup.rules

import com.calldorado.lookup.session3.Keys

val defaultKeyProvider: () -> String = { Keys.keyName(0) }
