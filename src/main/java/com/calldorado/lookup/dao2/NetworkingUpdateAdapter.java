/*
 * Binds a NetworkingEntity into a Room UPDATE that rewrites all eight columns of the networking
 * row found by its app_alarm_max key. Room calls bind with the statement and entity before running
 * it. Positions 1 to 8 follow the SET order and position 9 is the WHERE key.
 */
package com.calldorado.lookup.dao2;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.calldorado.lookup.state.ActionType;
import com.calldorado.lookup.state.base.NetworkingEntity;
import com.calldorado.lookup.state.mode.ConnectionType;

public final class NetworkingUpdateAdapter extends EntityDeletionOrUpdateAdapter {
   public final NetworkingDao converters;

   public NetworkingUpdateAdapter(NetworkingDao converters, RoomDatabase database) {
      super(database);
      this.converters = converters;
   }

   @Override
   public final String createQuery() {
      return "UPDATE OR ABORT `networking` SET `app_alarm_max` = ?,`ellipsis` = ?,`email` = ?,`gms` = ?,`app_dau` = ?,`app_session` = ?,`embed` = ?,`emendation` = ? WHERE `app_alarm_max` = ?";
   }

   @Override
   public final void bind(SupportSQLiteStatement statement, Object value) {
      NetworkingEntity entity = (NetworkingEntity)value;
      statement.bindLong(1, entity.appAlarmMax);
      String ellipsis = entity.ellipsis;
      if (ellipsis == null) {
         statement.bindNull(2);
      } else {
         statement.bindString(2, ellipsis);
      }

      statement.bindLong(3, entity.email);
      ConnectionType gms = entity.gms;
      // gms must not be null, because its numeric value field is read directly; the same holds for
      // emendation below.
      statement.bindLong(4, gms.value);
      statement.bindLong(5, entity.appDau);
      String appSession = entity.appSession;
      if (appSession == null) {
         statement.bindNull(6);
      } else {
         statement.bindString(6, appSession);
      }

      // The boolean is stored as 1 for true and 0 for false.
      statement.bindLong(7, (long)(entity.embed ? 1 : 0));
      ActionType emendation = entity.emendation;
      statement.bindLong(8, emendation.value);
      // The key is bound both as the new value and as the match value, so this update leaves the
      // key column unchanged.
      statement.bindLong(9, entity.appAlarmMax);
   }
}
