/*
 * Room deletion adapter that removes one caller row per CallerEntity, matched only on appAlarmMax,
 * so the entity's other fields play no part in which row is deleted.
 */
package com.calldorado.lookup.db;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;
import com.calldorado.lookup.state.caller.CallerEntity;

public final class CallerDeleteAdapter
  extends EntityDeletionOrUpdateAdapter<CallerEntity>
{
  public CallerDeleteAdapter(RoomDatabase paramRoomDatabase)
  {
    super(paramRoomDatabase);
  }
  
  @Override
  public final String createQuery()
  {
    return "DELETE FROM `caller` WHERE `app_alarm_max` = ?";
  }
  
  @Override
  public final void bind(SupportSQLiteStatement paramSupportSQLiteStatement, CallerEntity paramCallerEntity)
  {
    paramSupportSQLiteStatement.bindLong(1, paramCallerEntity.appAlarmMax);
  }
}
