/*
 * Runs the wrapped callback when invoked, or does nothing when it is null.
 */
package com.calldorado.sdk.ui.ui.aftercall.cards.weather

class OptionalCallbackInvoker(
    private val callback: (() -> Unit)?
) : () -> Unit {

    override fun invoke() = invokeCallback()

    fun invokeCallback() {
        callback?.invoke()
    }
}
