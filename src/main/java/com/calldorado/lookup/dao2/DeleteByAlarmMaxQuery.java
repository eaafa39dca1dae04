/*
 * Holds a reusable Room statement that deletes every networking row whose app_alarm_max equals the
 * one bound value.
 */
package com.calldorado.lookup.dao2;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteByAlarmMaxQuery extends SharedSQLiteStatement {
   public DeleteByAlarmMaxQuery(RoomDatabase database) {
      super(database);
   }

   @Override
   public final String createQuery() {
      return "DELETE FROM networking WHERE app_alarm_max = ?";
   }
}
