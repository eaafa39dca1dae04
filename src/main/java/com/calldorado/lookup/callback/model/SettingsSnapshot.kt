/*
 * Holds one immutable set of settings values as an Action, exposing timestamp as startMillis and
 * one shared DefaultResult as its descriptor.
 */
package com.calldorado.lookup.callback.model

import com.calldorado.lookup.resolver.Action
import com.calldorado.lookup.state.BaseDatabase

data class SettingsSnapshot(
    @JvmField val timestamp: Long,
    @JvmField val text: String,
    @JvmField val label: String,
    @JvmField val detail: String,
    @JvmField val url: String,
    @JvmField val source: String,
    @JvmField val status: String,
    @JvmField val category: String,
    @JvmField val priority: Int,
    @JvmField val code: String,
    @JvmField val enabled: Boolean,
    @JvmField val visible: Boolean,
    @JvmField val expiresAt: Long,
    @JvmField val token: String,
    @JvmField val payload: String
) : Action() {
    companion object {
        /**
         * Created once with the companion, so descriptor returns this same instance for every
         * snapshot.
         */
        val serializer = DefaultResult()
    }

    override val startMillis: Long get() = timestamp
    override val descriptor: BaseDatabase get() = serializer

    /**
     * Uses Action's toString in place of the one a data class would generate from its fields.
     */
    override fun toString(): String = super.toString()
}
