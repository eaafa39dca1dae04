/*
 * Reusable Room statement that deletes caller rows whose app_dau equals the one bound value; IN
 * with a single placeholder acts as equality.
 */
package com.calldorado.lookup.db;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class CallerDeleteByDauQuery extends SharedSQLiteStatement {

  public CallerDeleteByDauQuery(RoomDatabase paramRoomDatabase) {
    super(paramRoomDatabase);
  }
  
  @Override
  public final String createQuery() {
    return "DELETE FROM caller WHERE app_dau IN (?)";
  }
}
