package com.calldorado.lookup.dao.query.pick

import android.database.Cursor
import androidx.room.RoomDatabase
import com.calldorado.lookup.init.dao.RowDao
import com.calldorado.lookup.state.ActionType
import com.calldorado.lookup.emendate.LookupStatus
import android.content.ContentValues
/** The `daily_picks` table. */
class PickDao(database: RoomDatabase) : RowDao<LookupStatus>(database, "daily_picks") {
    override fun fields(row: LookupStatus): Array<Any?> =
        arrayOf(row.appAlarmMax, row.ellipsis, row.email, row.appDau, row.appSession, row.embed, row.emendation)

    override fun read(c: Cursor, id: Long, ellipsis: String?, email: Long, dau: Long, session: String?, embed: Boolean, kind: ActionType) =
        LookupStatus(id, ellipsis, email, dau, session, embed, kind,
            c.getColumnIndexOrThrow("last_run_millis").let { if (c.isNull(it)) null else c.getLong(it) })

    override fun extra(row: LookupStatus, values: ContentValues) = values.put("last_run_millis", row.lastRunMillis)
}
