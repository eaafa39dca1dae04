package com.calldorado.lookup.state3

import com.calldorado.lookup.model.ErrorResult
import com.calldorado.lookup.resolver.Action
import com.calldorado.lookup.state.BaseDatabase

/** A record holding one text (StateText describes it by its text); no table keeps it. */
data class TextEntity(override val startMillis: Long, @JvmField val text: String) : Action() {
    override val descriptor: BaseDatabase get() = ErrorResult()
}
