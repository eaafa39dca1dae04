package com.calldorado.lookup.emendate

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.calldorado.lookup.resolver.Action
import com.calldorado.lookup.state.ActionType
import com.calldorado.lookup.state.BaseDatabase
import com.calldorado.lookup.state.TableStore

/** A row of the `daily_picks` table (app_alarm_max is the row id). */
@Entity(tableName = "daily_picks")
data class LookupStatus(
    @PrimaryKey(autoGenerate = true)
    @JvmField val appAlarmMax: Long,
    @JvmField val ellipsis: String?,
    @JvmField val email: Long,
    @JvmField val appDau: Long,
    @JvmField val appSession: String?,
    @JvmField val embed: Boolean,
    @JvmField val emendation: ActionType,
    @JvmField val lastRunMillis: Long? = null
) : Action() {
    override val startMillis: Long get() = appAlarmMax
    override val descriptor: BaseDatabase get() = STORE

    companion object {
        @JvmField val STORE = TableStore("daily_picks")
    }
}
