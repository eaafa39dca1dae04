package com.calldorado.lookup.comment.dao

import android.database.Cursor
import androidx.room.RoomDatabase
import com.calldorado.lookup.callback.model.SettingsSnapshot
import com.calldorado.lookup.init.dao.RowDao
import com.calldorado.lookup.resolver.Action

/** The `comment` table; rows are written through its adapters. */
class CallerDao(database: RoomDatabase) : RowDao<SettingsSnapshot>(database, "comment") {
    private val ignoreAdapter = CommentInsertIgnoreAdapter(database)
    private val replaceAdapter = CommentInsertReplaceAdapter(database)
    private val updateAdapter = CommentUpdateAdapter(database)

    override fun insert(action: Action?) = inTransaction { replaceAdapter.insertAndReturnId(action as SettingsSnapshot) }

    override fun insertIgnore(action: Action?) = inTransaction { ignoreAdapter.insertAndReturnId(action as SettingsSnapshot) }

    override fun insertAllReturnIds(list: List<Action?>?): List<Long> =
        inTransaction { replaceAdapter.insertAndReturnIdsList(list!!.map { it as SettingsSnapshot }) }

    override fun insertIgnoreAllReturnIds(list: List<Action?>?): List<Long> =
        inTransaction { ignoreAdapter.insertAndReturnIdsList(list!!.map { it as SettingsSnapshot }) }

    override fun update(action: Action?) = inTransaction { updateAdapter.handle(action as SettingsSnapshot) }

    override fun row(c: Cursor): SettingsSnapshot {
        fun s(name: String) = c.getString(c.getColumnIndexOrThrow(name))
        fun l(name: String) = c.getLong(c.getColumnIndexOrThrow(name))
        return SettingsSnapshot(l("app_alarm_max"), s("communication"), s("cipher"), s("concealment"), s("compositor"),
            s("carry"), s("chorus_actions"), s("copy"), l("codex").toInt(), s("commentary"), l("commentate") != 0L,
            l("commentator") != 0L, l("app_dau"), s("app_session"), s("convey"))
    }
}
