package com.calldorado.lookup.dao.query.settings.local

import android.database.Cursor
import androidx.room.RoomDatabase
import com.calldorado.lookup.init.dao.RowDao
import com.calldorado.lookup.state.ActionType
import com.calldorado.lookup.state3.base2.model.BaseModelEntity

/** The `receive_stamp` table. */
class SettingsDao(database: RoomDatabase) : RowDao<BaseModelEntity>(database, "receive_stamp") {
    override fun fields(row: BaseModelEntity): Array<Any?> =
        arrayOf(row.appAlarmMax, row.ellipsis, row.email, row.appDau, row.appSession, row.embed, row.emendation)

    override fun read(c: Cursor, id: Long, ellipsis: String?, email: Long, dau: Long, session: String?, embed: Boolean, kind: ActionType) =
        BaseModelEntity(id, ellipsis, email, dau, session, embed, kind)
}
