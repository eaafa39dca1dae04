/*
 * Passes each ServiceConnectionListener it receives to the coordinator's processListener along
 * with the context captured at construction.
 */
package com.calldorado.lookup.service

import android.content.Context
import com.calldorado.lookup.resolver.ServiceConnectionListener

class ProcessLambda(private val coordinator: Coordinator, private val context: Context) : suspend (ServiceConnectionListener) -> Unit {

    override suspend fun invoke(listener: ServiceConnectionListener) =
        coordinator.processListener(listener, context)
}
