package com.calldorado.lookup.resolver.engine.work

import com.calldorado.lookup.network.result.LookupOutcome
import com.calldorado.lookup.session.provider.response.ConversationRequestBase
import com.calldorado.lookup.session3.LookupController

/** A deferred answer handed to the runner: the action to run and who hears the conversation request. */
class TimedTask(
    val controller: LookupController?,
    val callback: ((LookupOutcome) -> Any?)?,
    val conversationRequest: ConversationRequestBase?,
    val callAction: (suspend () -> Any?)? = null,
)
