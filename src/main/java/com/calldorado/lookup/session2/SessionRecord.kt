package com.calldorado.lookup.session2

import com.calldorado.lookup.resolver.Action
import com.calldorado.lookup.state.BaseDatabase
import com.calldorado.lookup.util.time.TimeUtils

data class SessionRecord(
    val createdAt: Long,
    val updatedAt: Long,
    val title: String?,
    val description: String?,
    val priority: Int?,
    val category: String,
    val deadline: Long?,
    val startTime: Long,
    val endTime: Long,
    val completed: Boolean,
    val notes: String?,
    val archived: Boolean,
    val tag: String
) : Action() {

    /**
     * The action's timestamp is the creation time, so later edits to updatedAt never move it.
     */
    override fun timestamp(): Long {
        return createdAt
    }

    override fun toString(): String {
        return super.toString()
    }

    override fun database(): BaseDatabase {
        // Every record returns the same shared instance held in EMPTY.
        return EMPTY
    }

    /**
     * Shorter form that sets archived to false and derives tag from updatedAt through
     * TimeUtils.format.
     */
    constructor(
        createdAt: Long,
        updatedAt: Long,
        title: String?,
        description: String?,
        priority: Int?,
        category: String,
        deadline: Long?,
        startTime: Long,
        endTime: Long,
        completed: Boolean,
        notes: String?
    ) : this(
        createdAt = createdAt,
        updatedAt = updatedAt,
        title = title,
        description = description,
        priority = priority,
        category = category,
        deadline = deadline,
        startTime = startTime,
        endTime = endTime,
        completed = completed,
        notes = notes,
        archived = false,
        tag = TimeUtils.format(updatedAt)
    )

    companion object {
        // JvmField exposes EMPTY as a plain static field to Java callers.
        @JvmField
        val EMPTY = SessionRecordFactory()
    }
}
