/*
 * Reusable statement that deletes photo_meta rows which both have embed = 1 and an app_dau
 * strictly below the bound value; rows with any other embed value stay.
 */
package com.calldorado.lookup.db;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class PhotoMetaDeleteEmbeddedOlderQuery extends SharedSQLiteStatement {

  public PhotoMetaDeleteEmbeddedOlderQuery(RoomDatabase paramRoomDatabase) {
    super(paramRoomDatabase);
  }
  
  @Override
  public final String createQuery() {
    return "DELETE FROM photo_meta WHERE embed = 1 AND app_dau < ?";
  }
}
