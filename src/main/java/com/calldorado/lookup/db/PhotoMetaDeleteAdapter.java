/*
 * Room deletion adapter for photo_meta that matches a row only on the entity's appAlarmMax, so the
 * other fields of the PhotoMetaEntity passed in play no part in which row is deleted.
 */
package com.calldorado.lookup.db;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;
import com.calldorado.lookup.state.PhotoMetaEntity;

public final class PhotoMetaDeleteAdapter
  extends EntityDeletionOrUpdateAdapter<PhotoMetaEntity>
{
  public PhotoMetaDeleteAdapter(RoomDatabase paramRoomDatabase)
  {
    super(paramRoomDatabase);
  }
  
  @Override
  public final String createQuery()
  {
    return "DELETE FROM `photo_meta` WHERE `app_alarm_max` = ?";
  }
  
  @Override
  public final void bind(SupportSQLiteStatement paramSupportSQLiteStatement, PhotoMetaEntity paramPhotoMetaEntity)
  {
    paramSupportSQLiteStatement.bindLong(1, paramPhotoMetaEntity.appAlarmMax);
  }
}
