package com.calldorado.lookup.scanner

/** The defaults the request dispatcher builds its engine with. */
object DefaultSettings {
    @JvmField val instance = this
}

/** The dispatcher the request dispatcher's engine runs on. */
object IoDispatcher {
    @JvmField val instance = this
}
