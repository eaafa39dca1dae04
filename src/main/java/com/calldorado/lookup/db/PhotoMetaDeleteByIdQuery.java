/*
 * Reusable statement that deletes the photo_meta row whose app_alarm_max equals parameter 1;
 * executeUpdateDelete reports 0 when no such row exists.
 */
package com.calldorado.lookup.db;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class PhotoMetaDeleteByIdQuery extends SharedSQLiteStatement {

  public PhotoMetaDeleteByIdQuery(RoomDatabase paramRoomDatabase) {
    super(paramRoomDatabase);
  }
  
  @Override
  public final String createQuery() {
    return "DELETE FROM photo_meta WHERE app_alarm_max = ?";
  }
}
