package com.calldorado.lookup.state.caller

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.calldorado.lookup.resolver.Action
import com.calldorado.lookup.state.BaseDatabase
import com.calldorado.lookup.state.TableStore

/** A row of the `caller` table (app_alarm_max is the row id). */
@Entity(tableName = "caller")
data class CallerEntity(
    @PrimaryKey(autoGenerate = true)
    @JvmField val appAlarmMax: Long,
    @JvmField val callerId: Long,
    @JvmField val appDau: Long,
    @JvmField val callerTel: Boolean,
    @JvmField val appSession: String?
) : Action() {
    override val startMillis: Long get() = appAlarmMax
    override val descriptor: BaseDatabase get() = STORE

    companion object {
        @JvmField val STORE = TableStore("caller")
    }
}
