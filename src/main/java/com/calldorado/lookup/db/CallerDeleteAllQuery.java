/*
 * Reusable Room statement that empties the caller table; it binds no parameters, and executing it
 * reports how many rows were removed.
 */
package com.calldorado.lookup.db;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class CallerDeleteAllQuery extends SharedSQLiteStatement {

  public CallerDeleteAllQuery(RoomDatabase paramRoomDatabase) {
    super(paramRoomDatabase);
  }
  
  @Override
  public final String createQuery() {
    return "DELETE FROM caller";
  }
}
