/*
 * Holds a reusable Room statement that deletes every networking row whose app_session equals the
 * one bound string.
 */
package com.calldorado.lookup.dao2;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteBySessionQuery extends SharedSQLiteStatement {
   public DeleteBySessionQuery(RoomDatabase database) {
      super(database);
   }

   @Override
   public final String createQuery() {
      return "DELETE FROM networking WHERE app_session = ?";
   }
}
