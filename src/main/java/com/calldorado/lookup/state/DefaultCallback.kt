package com.calldorado.lookup.state

/** The close action CoroutineUtils.awaitChannel adds to its caller's: does nothing. */
object DefaultCallback : () -> Unit {
    @JvmField val instance = this

    override fun invoke() = Unit
}
