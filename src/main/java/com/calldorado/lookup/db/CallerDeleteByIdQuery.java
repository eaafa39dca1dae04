/*
 * Reusable Room statement that deletes the caller row whose app_alarm_max equals parameter 1; a
 * key with no row deletes nothing.
 */
package com.calldorado.lookup.db;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class CallerDeleteByIdQuery extends SharedSQLiteStatement {

  public CallerDeleteByIdQuery(RoomDatabase paramRoomDatabase) {
    super(paramRoomDatabase);
  }
  
  @Override
  public final String createQuery() {
    return "DELETE FROM caller WHERE app_alarm_max = ?";
  }
}
