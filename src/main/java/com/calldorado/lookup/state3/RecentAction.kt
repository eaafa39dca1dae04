package com.calldorado.lookup.state3

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.calldorado.lookup.resolver.Action
import com.calldorado.lookup.state.BaseDatabase
import com.calldorado.lookup.state.TableStore
import com.calldorado.lookup.state.ActionType

/** A row of the `recent_actions` table (app_alarm_max is the row id). */
@Entity(tableName = "recent_actions")
data class RecentAction(
    @PrimaryKey(autoGenerate = true)
    @JvmField val alarmMax: Long,
    @JvmField val ellipsis: String?,
    @JvmField val email: Long,
    @JvmField val session: String?,
    @JvmField val deletedAction: String?,
    @JvmField val loading: String?,
    @JvmField val dau: Long,
    @JvmField val embedded: Boolean,
    @JvmField val type: ActionType,
    @JvmField val critical: String?
) : Action() {
    override val startMillis: Long get() = alarmMax
    override val descriptor: BaseDatabase get() = STORE

    companion object {
        @JvmField val STORE = TableStore("recent_actions")
    }
}
