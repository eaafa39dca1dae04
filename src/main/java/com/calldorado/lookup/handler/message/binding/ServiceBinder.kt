/*
 * Builds a ServiceConnector and, when its binder is missing or dead, unbinds and rechecks the
 * connection. It then suspends under a timeout while no service is set.
 */
package com.calldorado.lookup.handler.message.binding

import android.content.Context
import com.calldorado.lookup.model.crash.support.ResultHandler
import com.calldorado.lookup.network.service.binding.BindTimeoutCallback
import com.calldorado.lookup.state.CoroutineUtils
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

internal class ServiceBinder {
    suspend fun bindAndWait(
        context: Context,
        serviceClass: Class<*>,
        buildBundle: Function2<Any?, Any?, Any?>,
    ): ServiceConnector = ServiceConnector(context, serviceClass, buildBundle).also {
        // Reconnect when the binder is not alive and no attempt is in progress.
        if (runCatching { it.service?.asBinder()?.isBinderAlive }.getOrNull() != true && !it.unbinding) {
            // The flag keeps a second caller from starting another reset while this one runs, and
            // it stays set after a successful check.
            it.unbinding = true

            runCatching { it.context.unbindService(it) }

            // The check result is unwrapped and cast to Result; anything other than a true value
            // counts as failure.
            val success = ResultHandler.unwrapResult(runCatching(it::checkConnection)) as Result<*>
            if (success.getOrNull() != true) {
                // A failed check clears the flag so a later call can try again.
                it.unbinding = false

                runCatching { it.context.unbindService(it) }
            }
        }

        // Wait for the service to connect.
        if (it.service == null) {
            // Suspends through runWithTimeout with a BindTimeoutCallback for this connector, or
            // goes on at once if the block returns a value instead of suspending.
            suspendCoroutineUninterceptedOrReturn { c -> CoroutineUtils.runWithTimeout(198L, BindTimeoutCallback(it), c) }
        }
    }
}
