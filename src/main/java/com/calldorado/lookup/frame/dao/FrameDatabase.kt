package com.calldorado.lookup.frame.dao

import android.database.Cursor
import androidx.room.RoomDatabase
import com.calldorado.lookup.init.dao.RowDao
import com.calldorado.lookup.state.ActionType
import com.calldorado.lookup.state.FrameEntity

/** The `frame` table. */
class FrameDatabase(database: RoomDatabase) : RowDao<FrameEntity>(database, "frame") {
    override fun fields(row: FrameEntity): Array<Any?> =
        arrayOf(row.appAlarmMax, row.ellipsis, row.email, row.appDau, row.appSession, row.embed, row.emendation)

    override fun read(c: Cursor, id: Long, ellipsis: String?, email: Long, dau: Long, session: String?, embed: Boolean, kind: ActionType) =
        FrameEntity(id, ellipsis, email, dau, session, embed, kind)
}
