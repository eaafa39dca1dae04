/*
 * Room insertion adapter that writes a PhotoMetaEntity into photo_meta with INSERT OR IGNORE. A
 * row whose key or constraint conflicts with an existing one is skipped and the existing row kept,
 * and Room reports -1 as the id of a skipped row.
 */
package com.calldorado.lookup.db;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;
import com.calldorado.lookup.state.PhotoMetaEntity;

public final class PhotoMetaInsertIgnoreAdapter
  extends EntityInsertionAdapter<PhotoMetaEntity>
{
  /**
   * Only read by bind, which takes scanRecordConverter from it for the announcer column.
   */
  public final MultimediaDao converter;
  
  public PhotoMetaInsertIgnoreAdapter(MultimediaDao paramMultimediaDao, RoomDatabase paramRoomDatabase)
  {
    super(paramRoomDatabase);
    converter = paramMultimediaDao;
  }
  
  @Override
  public final String createQuery()
  {
    // nullif(?, 0) binds an appAlarmMax of 0 as NULL so the database chooses the key; bind indexes
    // 1 to 8 follow this column order.
    return "INSERT OR IGNORE INTO `photo_meta` (`app_alarm_max`,`ellipsis`,`email`,`app_dau`,`app_session`,`embed`,`emendation`,`announcer`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
  }
  
  @Override
  public final void bind(SupportSQLiteStatement paramSupportSQLiteStatement, PhotoMetaEntity paramPhotoMetaEntity)
  {
    paramSupportSQLiteStatement.bindLong(1, paramPhotoMetaEntity.appAlarmMax);
    if (paramPhotoMetaEntity.ellipsis == null) {
      paramSupportSQLiteStatement.bindNull(2);
    } else {
      paramSupportSQLiteStatement.bindString(2, paramPhotoMetaEntity.ellipsis);
    }
    paramSupportSQLiteStatement.bindLong(3, paramPhotoMetaEntity.email);
    paramSupportSQLiteStatement.bindLong(4, paramPhotoMetaEntity.appDau);
    if (paramPhotoMetaEntity.appSession == null) {
      paramSupportSQLiteStatement.bindNull(5);
    } else {
      paramSupportSQLiteStatement.bindString(5, paramPhotoMetaEntity.appSession);
    }
    paramSupportSQLiteStatement.bindLong(6, paramPhotoMetaEntity.embed ? 1 : 0);
    converter.actionTypeConverter.getClass();
    // emendation is stored as its integer code, so a null emendation throws NullPointerException
    // before anything is written.
    paramSupportSQLiteStatement.bindLong(7, paramPhotoMetaEntity.emendation.code);
    // announcer is serialized to text by scanRecordConverter, and a null result is stored as SQL
    // NULL.
    String str = converter.scanRecordConverter.serialize(paramPhotoMetaEntity.announcer);
    if (str == null) {
      paramSupportSQLiteStatement.bindNull(8);
    } else {
      paramSupportSQLiteStatement.bindString(8, str);
    }
  }
}
