/*
 * Holds a reusable Room statement that deletes networking rows whose app_dau is strictly below the
 * bound cutoff value.
 */
package com.calldorado.lookup.dao2;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteOlderThanQuery extends SharedSQLiteStatement {
   public DeleteOlderThanQuery(RoomDatabase database) {
      super(database);
   }

   @Override
   public final String createQuery() {
      return "DELETE FROM networking WHERE app_dau < ?";
   }
}
