/*
 * When invoked, gets the coordinator's event for the stored intent and passes it with the stored
 * context to handleDenial only if it is a Denial; the Dispatch argument is not read.
 */
package com.calldorado.lookup.service

import android.content.Context
import android.content.Intent
import com.calldorado.lookup.resolver.Dispatch
import com.calldorado.lookup.session.parcel.request.Denial

class ContextLambda(private val coordinator: Coordinator, private val context: Context, private val intent: Intent) : suspend (Dispatch) -> Unit {

    override suspend fun invoke(dispatch: Dispatch) {
        val event = coordinator.eventFor(intent)
        if (event is Denial)
            coordinator.handleDenial(context, event)
    }
}
