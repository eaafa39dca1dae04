package com.calldorado.lookup.db

import android.database.Cursor
import androidx.room.RoomDatabase
import com.calldorado.lookup.init.dao.RowDao
import com.calldorado.lookup.state.ActionType
import com.calldorado.lookup.state.PhotoMetaEntity
import android.content.ContentValues
/** The `photo_meta` table. */
class MultimediaDao(database: RoomDatabase) : RowDao<PhotoMetaEntity>(database, "photo_meta") {
    override fun fields(row: PhotoMetaEntity): Array<Any?> =
        arrayOf(row.appAlarmMax, row.ellipsis, row.email, row.appDau, row.appSession, row.embed, row.emendation)

    override fun read(c: Cursor, id: Long, ellipsis: String?, email: Long, dau: Long, session: String?, embed: Boolean, kind: ActionType) =
        PhotoMetaEntity(id, ellipsis, email, dau, session, embed, kind, scanRecordConverter.deserialize(c.getString(c.getColumnIndexOrThrow("announcer"))))

    @JvmField val scanRecordConverter = RecordConverters()

    override fun extra(row: PhotoMetaEntity, values: ContentValues) = values.put("announcer", scanRecordConverter.serialize(row.announcer))
}
