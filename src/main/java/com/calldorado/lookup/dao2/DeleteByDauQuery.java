/*
 * Holds a reusable Room statement that deletes networking rows whose app_dau matches one bound
 * value, since the IN list has a single placeholder.
 */
package com.calldorado.lookup.dao2;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteByDauQuery extends SharedSQLiteStatement {
   public DeleteByDauQuery(RoomDatabase database) {
      super(database);
   }

   @Override
   public final String createQuery() {
      return "DELETE FROM networking WHERE app_dau IN (?)";
   }
}
