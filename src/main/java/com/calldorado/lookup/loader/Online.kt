package com.calldorado.lookup.loader

/** A request to send to the backend. */
object Online : DefaultsBase() {
    @JvmStatic
    val instance: Online get() = this
}

/** A request to keep in the module's own store. */
object Offline : DefaultsBase()
