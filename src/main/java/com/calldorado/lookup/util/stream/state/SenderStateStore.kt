package com.calldorado.lookup.util.stream.state

import kotlinx.coroutines.flow.Flow

/** What a SenderFlowSource reads: whether its updates are wanted, the updates, and the current state. */
class SenderStateStore(@JvmField val enabled: () -> Boolean, @JvmField val updates: Flow<Any?>, @JvmField val current: () -> Any?)
