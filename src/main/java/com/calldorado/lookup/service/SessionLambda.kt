/*
 * Applies Mode.standard through the coordinator for each ServiceConnectionListener it receives,
 * passing that listener and the context captured at construction to applyMode.
 */
package com.calldorado.lookup.service

import android.content.Context
import com.calldorado.lookup.resolver.ServiceConnectionListener
import com.calldorado.lookup.session.Mode

class SessionLambda(private val coordinator: Coordinator, private val context: Context) : suspend (ServiceConnectionListener) -> Unit {

    override suspend fun invoke(listener: ServiceConnectionListener) =
        coordinator.applyMode(listener, context, Mode.standard)
}
