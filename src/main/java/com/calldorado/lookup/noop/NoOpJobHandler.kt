package com.calldorado.lookup.noop

import com.calldorado.lookup.model.Event

/** Ignores every event. */
object NoOpJobHandler : (Event) -> Unit {
    /**
     * Being an object, one shared instance can serve anywhere a handler is required.
     */
    override fun invoke(event: Event) { /* no-op */ }
}
