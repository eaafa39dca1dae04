package com.calldorado.lookup.data.types.local.dao

import android.database.Cursor
import androidx.room.RoomDatabase
import com.calldorado.lookup.init.dao.RowDao
import com.calldorado.lookup.state.ActionType
import com.calldorado.lookup.resolver.CacheEntry

/** The `types` table. */
class TypesDao(database: RoomDatabase) : RowDao<CacheEntry>(database, "types") {
    override fun fields(row: CacheEntry): Array<Any?> =
        arrayOf(row.appAlarmMax, row.ellipsis, row.email, row.appDau, row.appSession, row.embed, row.emendation)

    override fun read(c: Cursor, id: Long, ellipsis: String?, email: Long, dau: Long, session: String?, embed: Boolean, kind: ActionType) =
        CacheEntry(id, ellipsis, email, dau, session, embed, kind)

    /** Stores the given entries, keeping rows already held. */
    fun insertAll(list: List<Any>): List<Long> = insertIgnoreAllReturnIds(list.map { it as CacheEntry })
}
