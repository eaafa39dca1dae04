/*
 * Converts one KeyEntry to its state form through StateMapping.toState; JsonPayloadBuilder uses it
 * for expanded entries.
 */
package com.calldorado.lookup.rules

import com.calldorado.lookup.fetch.key.entry.KeyEntry
import com.calldorado.lookup.state.StateMapping

val expandedItemMapper = { entry: KeyEntry -> StateMapping.toState(entry) }
