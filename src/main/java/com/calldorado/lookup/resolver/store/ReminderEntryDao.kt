package com.calldorado.lookup.resolver.store

import android.database.Cursor
import androidx.room.RoomDatabase
import com.calldorado.lookup.init.dao.RowDao
import com.calldorado.lookup.state.ActionType
import com.calldorado.lookup.state.caller.request.RequestConfig

/** The `mms_report` table. */
class ReminderEntryDao(database: RoomDatabase) : RowDao<RequestConfig>(database, "mms_report") {
    override fun fields(row: RequestConfig): Array<Any?> =
        arrayOf(row.appAlarmMax, row.ellipsis, row.email, row.appDau, row.appSession, row.embed, row.emendation)

    override fun read(c: Cursor, id: Long, ellipsis: String?, email: Long, dau: Long, session: String?, embed: Boolean, kind: ActionType) =
        RequestConfig(id, ellipsis, email, dau, session, embed, kind)
}
