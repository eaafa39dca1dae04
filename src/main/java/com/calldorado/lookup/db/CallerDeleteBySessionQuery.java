/*
 * Reusable Room statement that deletes caller rows with the given app_session; binding NULL
 * matches no row, because equality with NULL is never true in SQL.
 */
package com.calldorado.lookup.db;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class CallerDeleteBySessionQuery extends SharedSQLiteStatement {

  public CallerDeleteBySessionQuery(RoomDatabase paramRoomDatabase) {
    super(paramRoomDatabase);
  }
  
  @Override
  public final String createQuery() {
    return "DELETE FROM caller WHERE app_session = ?";
  }
}
