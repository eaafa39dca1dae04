/*
 * Room update adapter that rewrites all five columns of the caller row keyed by the entity's
 * appAlarmMax; UPDATE OR ABORT makes a constraint conflict throw and undo the statement.
 */
package com.calldorado.lookup.db;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;
import com.calldorado.lookup.state.caller.CallerEntity;

public final class CallerUpdateAdapter
  extends EntityDeletionOrUpdateAdapter<CallerEntity>
{
  public CallerUpdateAdapter(RoomDatabase paramRoomDatabase)
  {
    super(paramRoomDatabase);
  }
  
  @Override
  public final String createQuery()
  {
    return "UPDATE OR ABORT `caller` SET `app_alarm_max` = ?,`caller_id` = ?,`app_dau` = ?,`caller_tel` = ?,`app_session` = ? WHERE `app_alarm_max` = ?";
  }
  
  @Override
  public final void bind(SupportSQLiteStatement paramSupportSQLiteStatement, CallerEntity paramCallerEntity)
  {
    paramSupportSQLiteStatement.bindLong(1, paramCallerEntity.appAlarmMax);
    paramSupportSQLiteStatement.bindLong(2, paramCallerEntity.callerId);
    paramSupportSQLiteStatement.bindLong(3, paramCallerEntity.appDau);
    paramSupportSQLiteStatement.bindLong(4, paramCallerEntity.callerTel ? 1 : 0);
    if (paramCallerEntity.appSession == null) {
      paramSupportSQLiteStatement.bindNull(5);
    } else {
      paramSupportSQLiteStatement.bindString(5, paramCallerEntity.appSession);
    }
    // appAlarmMax is bound both as the new value and, at index 6, as the WHERE key, so the key
    // never changes. An entity with key 5 rewrites row 5, and updates nothing if row 5 is missing.
    paramSupportSQLiteStatement.bindLong(6, paramCallerEntity.appAlarmMax);
  }
}
