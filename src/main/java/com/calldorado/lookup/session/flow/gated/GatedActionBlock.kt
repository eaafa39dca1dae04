package com.calldorado.lookup.session.flow.gated

import com.calldorado.lookup.state.ActionType
import kotlin.coroutines.Continuation

/** What GatedSource.handleAction runs under its gate: the action, handed on. */
class GatedActionBlock(
    @Suppress("UNUSED_PARAMETER") source: GatedSource,
    private val action: ActionType,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend () -> Any? {
    override suspend fun invoke(): Any? = action
}
