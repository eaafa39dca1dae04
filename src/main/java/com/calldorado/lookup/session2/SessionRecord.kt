/*
 * A data record for a session entry, exposed as an Action. Its start time comes from createdAt,
 * and its descriptor is one shared factory instance. The shorter constructor fills archived with
 * false and derives tag by formatting updatedAt.
 */
package com.calldorado.lookup.session2

import com.calldorado.lookup.resolver.Action
import com.calldorado.lookup.state.BaseDatabase
import com.calldorado.lookup.time.format.TimestampFormatter

data class SessionRecord(
    @JvmField val createdAt: Long,
    @JvmField val updatedAt: Long,
    @JvmField val title: String?,
    @JvmField val description: String?,
    @JvmField val priority: Int?,
    @JvmField val category: String,
    @JvmField val deadline: Long?,
    @JvmField val startTime: Long,
    @JvmField val endTime: Long,
    @JvmField val completed: Boolean,
    @JvmField val notes: String?,
    @JvmField val archived: Boolean,
    @JvmField val tag: String
) : Action() {

    /**
     * This uses createdAt, not startTime, so ordering by startMillis follows creation.
     */
    override val startMillis: Long get() {
        return createdAt
    }

    /**
     * This replaces the data-class toString, so field values are not printed and Action's
     * implementation is used instead.
     */
    override fun toString(): String {
        return super.toString()
    }

    /**
     * Every record returns the same shared EMPTY instance.
     */
    override val descriptor: BaseDatabase get() {
        return EMPTY
    }

    /**
     * The tag is never passed in here. It is always TimestampFormatter.format(updatedAt), and
     * archived is always false.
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
        tag = TimestampFormatter.format(updatedAt)
    )

    companion object {
        // JvmField exposes EMPTY to Java as a static field instead of through a getter.
        @JvmField
        val EMPTY = SessionRecordFactory()
    }
}
