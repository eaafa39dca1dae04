/*
 * Asks the coordinator for the event that belongs to the stored intent each time it is invoked;
 * the ServiceConnectionListener passed in is never read.
 */
package com.calldorado.lookup.service

import android.content.Intent
import com.calldorado.lookup.flow.BaseModel
import com.calldorado.lookup.resolver.ServiceConnectionListener

class IntentLambda(private val coordinator: Coordinator, private val intent: Intent) : suspend (ServiceConnectionListener) -> Unit {

    override suspend fun invoke(listener: ServiceConnectionListener) {
        val event = coordinator.eventFor(intent)
        if (event is BaseModel) {
            // nothing is done with a matching event
        }
    }
}
