package com.calldorado.lookup.state

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.calldorado.lookup.resolver.Action
import com.calldorado.lookup.state.ActionType
import com.calldorado.lookup.data.model.permission.entry.PermissionEntry


/** A row of the `photo_meta` table (app_alarm_max is the row id). */
@Entity(tableName = "photo_meta")
data class PhotoMetaEntity(
    @PrimaryKey(autoGenerate = true)
    @JvmField val appAlarmMax: Long,
    @JvmField val ellipsis: String?,
    @JvmField val email: Long,
    @JvmField val appDau: Long,
    @JvmField val appSession: String?,
    @JvmField val embed: Boolean,
    @JvmField val emendation: ActionType,
    @JvmField val announcer: List<PermissionEntry>?
) : Action() {
    override val startMillis: Long get() = appAlarmMax
    override val descriptor: BaseDatabase get() = STORE

    companion object {
        @JvmField val STORE = TableStore("photo_meta")
    }
}
