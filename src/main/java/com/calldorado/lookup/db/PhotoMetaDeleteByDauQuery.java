/*
 * Reusable statement that deletes photo_meta rows whose app_dau equals the single bound value; IN
 * with one placeholder is an equality test.
 */
package com.calldorado.lookup.db;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class PhotoMetaDeleteByDauQuery extends SharedSQLiteStatement {

  public PhotoMetaDeleteByDauQuery(RoomDatabase paramRoomDatabase) {
    super(paramRoomDatabase);
  }
  
  @Override
  public final String createQuery() {
    return "DELETE FROM photo_meta WHERE app_dau IN (?)";
  }
}
