package com.calldorado.lookup.resolver

import com.calldorado.lookup.state.BaseDatabase

/** A record the module keeps: when it starts and the store it belongs to. */
abstract class Action {
    abstract val startMillis: Long
    abstract val descriptor: BaseDatabase
}
