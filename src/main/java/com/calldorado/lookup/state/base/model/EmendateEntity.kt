package com.calldorado.lookup.state.base.model

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.calldorado.lookup.resolver.Action
import com.calldorado.lookup.state.BaseDatabase
import com.calldorado.lookup.state.TableStore
import com.calldorado.lookup.state.ActionType

/** A row of the `emendate` table (app_alarm_max is the row id). */
@Entity(tableName = "emendate")
data class EmendateEntity(
    @PrimaryKey(autoGenerate = true)
    @JvmField val appAlarmMax: Long,
    @JvmField val highlight: Int,
    @JvmField val ellipsis: String?,
    @JvmField val email: Long,
    @JvmField val appDau: Long,
    @JvmField val appSession: String?,
    @JvmField val embed: Boolean,
    @JvmField val emendation: ActionType
) : Action() {
    override val startMillis: Long get() = appAlarmMax
    override val descriptor: BaseDatabase get() = STORE

    companion object {
        @JvmField val STORE = TableStore("emendate")
    }
}
