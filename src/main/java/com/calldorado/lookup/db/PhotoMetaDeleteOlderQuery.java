/*
 * Reusable statement that deletes every photo_meta row with app_dau strictly below the bound
 * value, whatever its embed flag; a row equal to it stays.
 */
package com.calldorado.lookup.db;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class PhotoMetaDeleteOlderQuery extends SharedSQLiteStatement {

  public PhotoMetaDeleteOlderQuery(RoomDatabase paramRoomDatabase) {
    super(paramRoomDatabase);
  }
  
  @Override
  public final String createQuery() {
    return "DELETE FROM photo_meta WHERE app_dau < ?";
  }
}
