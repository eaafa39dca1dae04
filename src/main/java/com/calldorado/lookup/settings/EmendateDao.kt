package com.calldorado.lookup.settings

import android.database.Cursor
import androidx.room.RoomDatabase
import com.calldorado.lookup.session2.SessionRecord
import com.calldorado.lookup.init.dao.RowDao
import com.calldorado.lookup.resolver.Action

/** The `settings` table (the BLE scan sessions); rows are written through its adapters. */
class EmendateDao(database: RoomDatabase) : RowDao<SessionRecord>(database, "settings") {
    private val ignoreAdapter = SettingInsertIgnore(database)
    private val replaceAdapter = SettingInsertReplace(database)
    private val updateAdapter = SettingUpdate(database)

    override fun insert(action: Action?) = inTransaction { replaceAdapter.insertAndReturnId(action as SessionRecord) }

    override fun insertIgnore(action: Action?) = inTransaction { ignoreAdapter.insertAndReturnId(action as SessionRecord) }

    override fun insertAllReturnIds(list: List<Action?>?): List<Long> =
        inTransaction { replaceAdapter.insertAndReturnIdsList(list!!.map { it as SessionRecord }) }

    override fun insertIgnoreAllReturnIds(list: List<Action?>?): List<Long> =
        inTransaction { ignoreAdapter.insertAndReturnIdsList(list!!.map { it as SessionRecord }) }

    override fun update(action: Action?) = inTransaction { updateAdapter.handle(action as SessionRecord) }

    override fun row(c: Cursor): SessionRecord {
        fun s(name: String) = c.getString(c.getColumnIndexOrThrow(name))
        fun l(name: String) = c.getLong(c.getColumnIndexOrThrow(name))
        fun n(name: String) = c.getColumnIndexOrThrow(name).let { if (c.isNull(it)) null else c.getLong(it) }
        return SessionRecord(l("app_alarm_max"), l("app_dau"), s("amendment"), s("authors"), n("authors_proof")?.toInt(),
            s("avatar"), n("inputfile"), l("items"), l("download"), l("enable") != 0L, s("local"), l("embed") != 0L, s("app_session"))
    }
}
