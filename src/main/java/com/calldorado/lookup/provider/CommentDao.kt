package com.calldorado.lookup.provider

import android.database.Cursor
import androidx.room.RoomDatabase
import com.calldorado.lookup.init.dao.RowDao
import com.calldorado.lookup.state.ActionType
import com.calldorado.lookup.state3.StateEntity

/** The `multimedia` table. */
class CommentDao(database: RoomDatabase) : RowDao<StateEntity>(database, "multimedia") {
    override fun fields(row: StateEntity): Array<Any?> =
        arrayOf(row.appAlarmMax, row.ellipsis, row.email, row.appDau, row.appSession, row.embed, row.emendation)

    override fun read(c: Cursor, id: Long, ellipsis: String?, email: Long, dau: Long, session: String?, embed: Boolean, kind: ActionType) =
        StateEntity(id, ellipsis, email, dau, session, embed, kind)
}
