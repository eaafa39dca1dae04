package com.calldorado.lookup.callback.model

import com.calldorado.lookup.resolver.Action
import com.calldorado.lookup.state.BaseDatabase

data class SettingsSnapshot(
    override val timestamp: Long,
    val text: String,
    val label: String,
    val detail: String,
    val url: String,
    val source: String,
    val status: String,
    val category: String,
    val priority: Int,
    val code: String,
    val enabled: Boolean,
    val visible: Boolean,
    val expiresAt: Long,
    val token: String,
    val payload: String
) : Action(null) {
    companion object {
        val serializer = DefaultResult()
    }

    /**
     * Every snapshot reports the one companion serializer as its kind, so all instances share a
     * single DefaultResult.
     */
    override val kind: BaseDatabase get() = serializer

    override fun toString(): String = super.toString()
}
