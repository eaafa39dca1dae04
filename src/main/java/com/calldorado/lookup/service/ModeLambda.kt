/*
 * On each invocation sets the coordinator's mode for the stored context to Mode.standard, ignoring
 * the LookupMarker it receives.
 */
package com.calldorado.lookup.service

import android.content.Context
import com.calldorado.lookup.policy.LookupMarker
import com.calldorado.lookup.session.Mode

class ModeLambda(private val coordinator: Coordinator, private val context: Context) : suspend (LookupMarker) -> Unit {

    override suspend fun invoke(marker: LookupMarker) =
        coordinator.setMode(context, Mode.standard)
}
