/*
 * Reusable Room statement, used by CallerDaoImpl.deleteByDauFromEnd, that deletes caller rows
 * whose app_dau is strictly less than the bound value.
 */
package com.calldorado.lookup.db;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class CallerDeleteOlderQuery extends SharedSQLiteStatement {

  public CallerDeleteOlderQuery(RoomDatabase paramRoomDatabase) {
    super(paramRoomDatabase);
  }
  
  @Override
  public final String createQuery() {
    return "DELETE FROM caller WHERE app_dau < ?";
  }
}
