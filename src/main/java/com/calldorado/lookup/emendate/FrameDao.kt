package com.calldorado.lookup.emendate

import android.database.Cursor
import androidx.room.RoomDatabase
import com.calldorado.lookup.init.dao.RowDao
import com.calldorado.lookup.state.ActionType
import com.calldorado.lookup.state.base.model.EmendateEntity
import android.content.ContentValues
/** The `emendate` table. */
class FrameDao(database: RoomDatabase) : RowDao<EmendateEntity>(database, "emendate") {
    override fun fields(row: EmendateEntity): Array<Any?> =
        arrayOf(row.appAlarmMax, row.ellipsis, row.email, row.appDau, row.appSession, row.embed, row.emendation)

    override fun read(c: Cursor, id: Long, ellipsis: String?, email: Long, dau: Long, session: String?, embed: Boolean, kind: ActionType) =
        EmendateEntity(id, c.getInt(c.getColumnIndexOrThrow("highlight")), ellipsis, email, dau, session, embed, kind)

    override fun extra(row: EmendateEntity, values: ContentValues) = values.put("highlight", row.highlight)
}
