/*
 * Room update adapter that rewrites all eight columns of the photo_meta row keyed by the entity's
 * appAlarmMax, using the MultimediaDao converter for announcer. UPDATE OR ABORT makes a constraint
 * conflict throw and undo the statement.
 */
package com.calldorado.lookup.db;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;
import com.calldorado.lookup.state.PhotoMetaEntity;

public final class PhotoMetaUpdateAdapter
  extends EntityDeletionOrUpdateAdapter<PhotoMetaEntity>
{
  public final MultimediaDao converter;
  
  public PhotoMetaUpdateAdapter(MultimediaDao paramMultimediaDao, RoomDatabase paramRoomDatabase)
  {
    super(paramRoomDatabase);
    converter = paramMultimediaDao;
  }
  
  @Override
  public final String createQuery()
  {
    // SET values take indexes 1 to 8 in this column order and the WHERE key takes 9, so adding a
    // column shifts the key's index.
    return "UPDATE OR ABORT `photo_meta` SET `app_alarm_max` = ?,`ellipsis` = ?,`email` = ?,`app_dau` = ?,`app_session` = ?,`embed` = ?,`emendation` = ?,`announcer` = ? WHERE `app_alarm_max` = ?";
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
    // before the update runs.
    paramSupportSQLiteStatement.bindLong(7, paramPhotoMetaEntity.emendation.code);
    // announcer is serialized to text by scanRecordConverter, and a null result is stored as SQL
    // NULL.
    String str = converter.scanRecordConverter.serialize(paramPhotoMetaEntity.announcer);
    if (str == null) {
      paramSupportSQLiteStatement.bindNull(8);
    } else {
      paramSupportSQLiteStatement.bindString(8, str);
    }
    // appAlarmMax fills both the first SET value and the WHERE key, so the key never changes. An
    // entity with key 12 rewrites row 12, and updates nothing if row 12 is missing.
    paramSupportSQLiteStatement.bindLong(9, paramPhotoMetaEntity.appAlarmMax);
  }
}
