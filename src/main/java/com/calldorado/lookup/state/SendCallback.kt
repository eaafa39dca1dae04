package com.calldorado.lookup.state

/** Runs when an awaited channel closes: the caller's action, then the fallback. */
class SendCallback(private val onClose: () -> Any?, private val fallback: () -> Unit) : () -> Unit {
    override fun invoke() {
        onClose()
        fallback()
    }
}
