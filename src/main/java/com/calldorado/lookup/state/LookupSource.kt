package com.calldorado.lookup.state

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.calldorado.lookup.resolver.Action
import com.calldorado.lookup.state.ActionType

/** A row of the `original_sender` table (app_alarm_max is the row id). */
@Entity(tableName = "original_sender")
data class LookupSource(
    @PrimaryKey(autoGenerate = true)
    @JvmField val appAlarmMax: Long,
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
        @JvmField val STORE = TableStore("original_sender")

        /** The source a batch lookup (FetchAllLambda) is tagged with: no row's values, of unknown kind. */
        @JvmField val BATCH = LookupSource(0L, null, 0L, 0L, null, false, UnknownKind.instance)
    }
}
