package com.calldorado.lookup.core.device.state

import kotlinx.coroutines.flow.Flow

/** What a GatedSource watches: whether the screen is on now, and the actions (ActionType) its changes bring. */
class StateMonitor(@JvmField val screenActive: () -> Boolean, @JvmField val updates: Flow<Any?>)
