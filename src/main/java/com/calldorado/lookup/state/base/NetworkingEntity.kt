package com.calldorado.lookup.state.base

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.calldorado.lookup.resolver.Action
import com.calldorado.lookup.state.BaseDatabase
import com.calldorado.lookup.state.TableStore
import com.calldorado.lookup.state.ActionType
import com.calldorado.lookup.state.mode.ConnectionType

/** A row of the `networking` table (app_alarm_max is the row id). */
@Entity(tableName = "networking")
data class NetworkingEntity(
    @PrimaryKey(autoGenerate = true)
    @JvmField val appAlarmMax: Long,
    @JvmField val ellipsis: String?,
    @JvmField val email: Long,
    @JvmField val gms: ConnectionType,
    @JvmField val appDau: Long,
    @JvmField val appSession: String?,
    @JvmField val embed: Boolean,
    @JvmField val emendation: ActionType
) : Action() {
    override val startMillis: Long get() = appAlarmMax
    override val descriptor: BaseDatabase get() = STORE

    companion object {
        @JvmField val STORE = TableStore("networking")
    }
}
