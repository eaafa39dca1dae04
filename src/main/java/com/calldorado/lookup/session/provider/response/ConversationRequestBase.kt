package com.calldorado.lookup.session.provider.response

import com.calldorado.lookup.model.ScanRecord2
import com.calldorado.lookup.rules.variant.LookupNode

/** The result part of a backend answer: the record it holds, or the error it ended in. */
sealed class ConversationRequestBase

class ConversationRequest(@JvmField val record: ScanRecord2) : ConversationRequestBase() {
    val payload: LookupNode get() = record
}

class ConversationError(@JvmField val error: Throwable) : ConversationRequestBase()
