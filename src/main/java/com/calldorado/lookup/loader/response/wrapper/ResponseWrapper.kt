package com.calldorado.lookup.loader.response.wrapper

import com.calldorado.lookup.session.provider.response.ConversationRequestBase
import com.calldorado.lookup.settings.IntLimitProvider

/** A backend answer: its result (none for a bare status answer) and the limit setting it names. */
data class ResponseWrapper(val callResult: ConversationRequestBase?, val state: IntLimitProvider)
