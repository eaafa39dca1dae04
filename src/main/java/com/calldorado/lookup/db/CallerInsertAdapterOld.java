package com.calldorado.lookup.db;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;
import com.calldorado.lookup.state.caller.CallerEntity;

/**
 * Room insertion adapter for the caller table; a row whose key conflicts with the inserted entity
 * is kept and the new one dropped.
 */
public final class CallerInsertAdapterOld
  extends EntityInsertionAdapter<CallerEntity>
{
  public CallerInsertAdapterOld(RoomDatabase paramRoomDatabase)
  {
    super(paramRoomDatabase);
  }
  
  @Override
  public final String createQuery()
  {
    // nullif(?, 0) stores a zero app_alarm_max as NULL, so an entity with id 0 gets a key chosen
    // by SQLite instead of the literal 0.
    return "INSERT OR IGNORE INTO `caller` (`app_alarm_max`,`caller_id`,`app_dau`,`caller_tel`,`app_session`) VALUES (nullif(?, 0),?,?,?,?)";
  }
  
  @Override
  public final void bind(SupportSQLiteStatement paramSupportSQLiteStatement, CallerEntity paramCallerEntity)
  {
    paramSupportSQLiteStatement.bindLong(1, paramCallerEntity.appAlarmMax);
    paramSupportSQLiteStatement.bindLong(2, paramCallerEntity.callerId);
    paramSupportSQLiteStatement.bindLong(3, paramCallerEntity.appDau);
    // SQLite has no boolean type, so caller_tel is stored as 1 or 0.
    paramSupportSQLiteStatement.bindLong(4, paramCallerEntity.callerTel ? 1 : 0);
    if (paramCallerEntity.appSession == null) {
      paramSupportSQLiteStatement.bindNull(5);
    } else {
      paramSupportSQLiteStatement.bindString(5, paramCallerEntity.appSession);
    }
  }
}
