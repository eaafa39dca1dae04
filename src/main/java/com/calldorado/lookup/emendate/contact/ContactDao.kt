package com.calldorado.lookup.emendate.contact

import android.database.Cursor
import androidx.room.RoomDatabase
import com.calldorado.lookup.init.dao.RowDao
import com.calldorado.lookup.state.ActionType
import com.calldorado.lookup.state3.base2.BaseEntity

/** The `internal` table. */
class ContactDao(database: RoomDatabase) : RowDao<BaseEntity>(database, "internal") {
    override fun fields(row: BaseEntity): Array<Any?> =
        arrayOf(row.appAlarmMax, row.ellipsis, row.email, row.appDau, row.appSession, row.embed, row.emendation)

    override fun read(c: Cursor, id: Long, ellipsis: String?, email: Long, dau: Long, session: String?, embed: Boolean, kind: ActionType) =
        BaseEntity(id, ellipsis, email, dau, session, embed, kind)
}
