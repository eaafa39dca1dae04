/*
 * Reads and writes rows of the original_sender table as LookupSource records, which callers pass
 * and receive through the Action type. Each write first asserts it is not inside a suspending Room
 * transaction. It then runs in its own transaction, which is marked successful only if the
 * statement or adapter returns without throwing, and is ended in a finally block. Reads bind a
 * pooled RoomSQLiteQuery, run it through DBUtil.query and map rows by column name into
 * LookupSource, turning the stored emendation code back into an ActionType with the shared
 * converter. IN-list statements are compiled per call, while pooled statements and queries are
 * released in finally.
 */
package com.calldorado.lookup.dao2;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.calldorado.lookup.init.dao.BaseDao;
import com.calldorado.lookup.resolver.Action;
import com.calldorado.lookup.resolver.ActionTypeConverter;
import com.calldorado.lookup.state.ActionType;
import com.calldorado.lookup.state.LookupSource;

import java.util.ArrayList;
import java.util.List;

public final class OriginalSenderDao extends BaseDao {
   public final OriginalSenderDeleteAdapter deleteAdapter;
   /**
    * Backs deleteByDauFromEnd.
    */
   public final OriginalSenderDeleteEmbedded deleteAllQuery;
   /**
    * Backs deleteEmbeddedBefore. Like deleteAllQuery, it is acquired for each call and released
    * afterwards so later calls can reuse it.
    */
   public final OriginalSenderDeleteOlder deleteByAlarmMaxQuery;
   public final OriginalSenderDeleteByAlarmMax deleteBySessionQuery;
   public final OriginalSenderDeleteBySession deleteByDauQuery;
   public final OriginalSenderDeleteByDau deleteOlderQuery;
   public final RoomDatabase database;
   /**
    * Turns the integer stored in the emendation column back into an ActionType for every row
    * mapped by the read methods.
    */
   public final ActionTypeConverter converter = new ActionTypeConverter();
   /**
    * Used by insertIgnore and insertIgnoreAllReturnIds.
    */
   public final OriginalSenderInsertIgnore insertAdapter;
   /**
    * Used by update.
    */
   public final OriginalSenderUpdateAdapter updateAdapter;
   /**
    * Used by insert and insertAllReturnIds.
    */
   public final OriginalSenderInsertReplace upsertAdapter;

   public OriginalSenderDao(RoomDatabase database) {
      super();
      this.database = database;
      // The adapters and pooled statements are built once per DAO and shared by all later calls on
      // this instance.
      this.insertAdapter = new OriginalSenderInsertIgnore(this, database);
      this.upsertAdapter = new OriginalSenderInsertReplace(this, database);
      this.deleteAdapter = new OriginalSenderDeleteAdapter(database);
      this.updateAdapter = new OriginalSenderUpdateAdapter(this, database);
      this.deleteOlderQuery = new OriginalSenderDeleteByDau(database);
      this.deleteByAlarmMaxQuery = new OriginalSenderDeleteOlder(database);
      this.deleteBySessionQuery = new OriginalSenderDeleteByAlarmMax(database);
      this.deleteByDauQuery = new OriginalSenderDeleteBySession(database);
      new OriginalSenderDeleteAll(database);
      this.deleteAllQuery = new OriginalSenderDeleteEmbedded(database);
   }

   @Override
   public final int deleteEmbeddedBefore(long id) {
      // Room's guard against blocking database calls made from inside a suspending transaction; it
      // throws instead of running the write.
      this.database.assertNotSuspendingTransaction();
      // The pooled statement held in deleteByAlarmMaxQuery has one placeholder, filled with id,
      // and the count of affected rows is returned.
      SupportSQLiteStatement statement = this.deleteByAlarmMaxQuery.acquire();
      statement.bindLong(1, id);
      // The change commits only if setTransactionSuccessful is reached. An exception from
      // executeUpdateDelete rolls it back, and the finally block still returns the statement to
      // its pool.
      this.database.beginTransaction();

      int result;
      try {
         result = statement.executeUpdateDelete();
         this.database.setTransactionSuccessful();
      } finally {
         this.database.endTransaction();
         this.deleteByAlarmMaxQuery.release(statement);
      }

      return result;
   }

   @Override
   public final int deleteByAlarmMaxIn(List ids) {
      this.database.assertNotSuspendingTransaction();
      // One placeholder is emitted per list entry, because a whole list cannot be bound to a
      // single ?. Example: ids [5, 9, null] give IN (?,?,?), bound 5, 9 and NULL at positions 1 to
      // 3. The NULL entry matches no row, since NULL = value is never true.
      StringBuilder builder = StringUtil.newStringBuilder();
      builder.append("DELETE FROM original_sender WHERE app_alarm_max IN (");
      StringUtil.appendPlaceholders(builder, ids.size());
      builder.append(")");
      String sql = builder.toString();
      // Compiled fresh each call rather than taken from a pool, because the SQL text changes with
      // the list size.
      SupportSQLiteStatement statement = this.database.compileStatement(sql);
      int index = 1;

      for (Long id : (List<Long>) ids) {
         if (id == null) {
            statement.bindNull(index);
         } else {
            statement.bindLong(index, id);
         }

         ++index;
      }

      // Returns the number of deleted rows, which is 0 when no key matched.
      this.database.beginTransaction();

      int result;
      try {
         result = statement.executeUpdateDelete();
         this.database.setTransactionSuccessful();
      } finally {
         this.database.endTransaction();
      }

      return result;
   }

   @Override
   public final int deleteByDauFromEnd(long time) {
      this.database.assertNotSuspendingTransaction();
      // Uses the pooled statement kept in deleteAllQuery and binds time to its only placeholder.
      // Releasing it in finally returns it for reuse even after a failure.
      SupportSQLiteStatement statement = this.deleteAllQuery.acquire();
      statement.bindLong(1, time);
      this.database.beginTransaction();

      int result;
      try {
         result = statement.executeUpdateDelete();
         this.database.setTransactionSuccessful();
      } finally {
         this.database.endTransaction();
         this.deleteAllQuery.release(statement);
      }

      return result;
   }

   @Override
   public final Action findByAlarmMax(long id) {
      // The one-element IN (?) works as an equality test on app_alarm_max.
      RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM original_sender WHERE app_alarm_max IN (?)", 1);
      query.bindLong(1, id);
      this.database.assertNotSuspendingTransaction();
      LookupSource result = null;
      Cursor cursor = DBUtil.query(this.database, query, false, null);

      try {
         // Columns are found by name, so table column order does not matter. A missing column
         // throws before any row is read.
         int appAlarmMaxIndex = CursorUtil.getColumnIndexOrThrow(cursor, "app_alarm_max");
         int ellipsisIndex = CursorUtil.getColumnIndexOrThrow(cursor, "ellipsis");
         int emailIndex = CursorUtil.getColumnIndexOrThrow(cursor, "email");
         int appDauIndex = CursorUtil.getColumnIndexOrThrow(cursor, "app_dau");
         int appSessionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "app_session");
         int embedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "embed");
         int emendationIndex = CursorUtil.getColumnIndexOrThrow(cursor, "emendation");
         // Only the first row is mapped. With no match, result stays null and null is returned.
         if (cursor.moveToFirst()) {
            long appAlarmMax = cursor.getLong(appAlarmMaxIndex);
            // Nullable text columns are checked with isNull so that SQL NULL becomes Java null.
            // Further down, embed is read as an integer and any nonzero value means true.
            String ellipsisText = cursor.isNull(ellipsisIndex) ? null : cursor.getString(ellipsisIndex);
            long email = cursor.getLong(emailIndex);
            long appDau = cursor.getLong(appDauIndex);
            String appSession = cursor.isNull(appSessionIndex) ? null : cursor.getString(appSessionIndex);
            boolean embed = cursor.getInt(embedIndex) != 0;
            int emendationCode = cursor.getInt(emendationIndex);
            ActionType actionType = this.converter.toActionType(emendationCode);
            result = new LookupSource(appAlarmMax, ellipsisText, email, appDau, appSession, embed, actionType);
         }
      } finally {
         // The cursor is closed and the query returned to Room's pool on every path, including a
         // failure while mapping.
         cursor.close();
         query.release();
      }

      return result;
   }

   @Override
   public final List findByEllipsisAndEmendation(String ellipsis, int emendation) {
      // Three placeholders: the ellipsis text, the emendation code and a row limit.
      RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM original_sender WHERE ellipsis = ? AND emendation = ? ORDER BY app_dau DESC LIMIT ?", 3);
      // A null ellipsis binds NULL, and ellipsis = NULL is never true in SQL, so the result is
      // then an empty list.
      if (ellipsis == null) {
         query.bindNull(1);
      } else {
         query.bindString(1, ellipsis);
      }

      query.bindLong(2, (long)emendation);
      // The limit is fixed at 1, so the list holds at most the single match with the largest
      // app_dau.
      query.bindLong(3, 1L);
      this.database.assertNotSuspendingTransaction();
      Cursor cursor = DBUtil.query(this.database, query, false, null);

      ArrayList<LookupSource> result;
      try {
         int appAlarmMaxIndex = CursorUtil.getColumnIndexOrThrow(cursor, "app_alarm_max");
         int ellipsisIndex = CursorUtil.getColumnIndexOrThrow(cursor, "ellipsis");
         int emailIndex = CursorUtil.getColumnIndexOrThrow(cursor, "email");
         int appDauIndex = CursorUtil.getColumnIndexOrThrow(cursor, "app_dau");
         int appSessionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "app_session");
         int embedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "embed");
         int emendationIndex = CursorUtil.getColumnIndexOrThrow(cursor, "emendation");
         // Sized from the cursor count so the list does not regrow while rows are added in query
         // order.
         result = new ArrayList<>(cursor.getCount());

         while(cursor.moveToNext()) {
            long appAlarmMax = cursor.getLong(appAlarmMaxIndex);
            String ellipsisText = cursor.isNull(ellipsisIndex) ? null : cursor.getString(ellipsisIndex);
            long email = cursor.getLong(emailIndex);
            long appDau = cursor.getLong(appDauIndex);
            String appSession = cursor.isNull(appSessionIndex) ? null : cursor.getString(appSessionIndex);
            boolean embed = cursor.getInt(embedIndex) != 0;
            int emendationCode = cursor.getInt(emendationIndex);
            ActionType actionType = this.converter.toActionType(emendationCode);
            result.add(new LookupSource(appAlarmMax, ellipsisText, email, appDau, appSession, embed, actionType));
         }
      } finally {
         cursor.close();
         query.release();
      }

      return result;
   }

   @Override
   public final Object findNearestByEllipsis(long target, String ellipsis) {
      // Orders rows by the distance between email and target, so the closest email comes first.
      // Example: target 100 with rows whose email is 90 and 115 gives distances 10 and 15, so the
      // 90 row is returned.
      RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM original_sender WHERE ellipsis = ? ORDER BY ABS(email - ?) ASC LIMIT 1", 2);
      query.bindString(1, ellipsis);
      query.bindLong(2, target);
      this.database.assertNotSuspendingTransaction();
      LookupSource result = null;
      Cursor cursor = DBUtil.query(this.database, query, false, null);

      try {
         int appAlarmMaxIndex = CursorUtil.getColumnIndexOrThrow(cursor, "app_alarm_max");
         int ellipsisIndex = CursorUtil.getColumnIndexOrThrow(cursor, "ellipsis");
         int emailIndex = CursorUtil.getColumnIndexOrThrow(cursor, "email");
         int appDauIndex = CursorUtil.getColumnIndexOrThrow(cursor, "app_dau");
         int appSessionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "app_session");
         int embedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "embed");
         int emendationIndex = CursorUtil.getColumnIndexOrThrow(cursor, "emendation");
         // Returns null when no row has this ellipsis. The declared type is Object, but the value
         // is a LookupSource or null.
         if (cursor.moveToFirst()) {
            long appAlarmMax = cursor.getLong(appAlarmMaxIndex);
            String ellipsisText = cursor.isNull(ellipsisIndex) ? null : cursor.getString(ellipsisIndex);
            long email = cursor.getLong(emailIndex);
            long appDau = cursor.getLong(appDauIndex);
            String appSession = cursor.isNull(appSessionIndex) ? null : cursor.getString(appSessionIndex);
            boolean embed = cursor.getInt(embedIndex) != 0;
            int emendationCode = cursor.getInt(emendationIndex);
            ActionType actionType = this.converter.toActionType(emendationCode);
            result = new LookupSource(appAlarmMax, ellipsisText, email, appDau, appSession, embed, actionType);
         }
      } finally {
         cursor.close();
         query.release();
      }

      return result;
   }

   @Override
   public final Action findNearestByEmail(long target) {
      // Uses the same nearest-email ordering as findNearestByEllipsis but over the whole table.
      // Any non-empty table yields a row, and an empty one yields null.
      RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM original_sender ORDER BY ABS(email - ?) ASC LIMIT 1", 1);
      query.bindLong(1, target);
      this.database.assertNotSuspendingTransaction();
      LookupSource result = null;
      Cursor cursor = DBUtil.query(this.database, query, false, null);

      try {
         int appAlarmMaxIndex = CursorUtil.getColumnIndexOrThrow(cursor, "app_alarm_max");
         int ellipsisIndex = CursorUtil.getColumnIndexOrThrow(cursor, "ellipsis");
         int emailIndex = CursorUtil.getColumnIndexOrThrow(cursor, "email");
         int appDauIndex = CursorUtil.getColumnIndexOrThrow(cursor, "app_dau");
         int appSessionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "app_session");
         int embedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "embed");
         int emendationIndex = CursorUtil.getColumnIndexOrThrow(cursor, "emendation");
         if (cursor.moveToFirst()) {
            long appAlarmMax = cursor.getLong(appAlarmMaxIndex);
            String ellipsisText = cursor.isNull(ellipsisIndex) ? null : cursor.getString(ellipsisIndex);
            long email = cursor.getLong(emailIndex);
            long appDau = cursor.getLong(appDauIndex);
            String appSession = cursor.isNull(appSessionIndex) ? null : cursor.getString(appSessionIndex);
            boolean embed = cursor.getInt(embedIndex) != 0;
            int emendationCode = cursor.getInt(emendationIndex);
            ActionType actionType = this.converter.toActionType(emendationCode);
            result = new LookupSource(appAlarmMax, ellipsisText, email, appDau, appSession, embed, actionType);
         }
      } finally {
         cursor.close();
         query.release();
      }

      return result;
   }

   @Override
   public final long insertIgnore(Action record) {
      // The cast accepts only LookupSource, so any other Action throws ClassCastException before
      // the transaction starts.
      LookupSource source = (LookupSource)record;
      this.database.assertNotSuspendingTransaction();
      this.database.beginTransaction();

      long id;
      try {
         // Returns the row id reported by the insert adapter.
         id = this.insertAdapter.insertAndReturnId(source);
         this.database.setTransactionSuccessful();
      } finally {
         this.database.endTransaction();
      }

      return id;
   }

   @Override
   public final List insertIgnoreAllReturnIds(List records) {
      this.database.assertNotSuspendingTransaction();
      this.database.beginTransaction();

      List ids;
      try {
         // The whole list is written in one transaction, so if any insert throws, none of them
         // commit. One id is returned per record.
         ids = this.insertAdapter.insertAndReturnIdsList(records);
         this.database.setTransactionSuccessful();
      } finally {
         this.database.endTransaction();
      }

      return ids;
   }

   @Override
   public final List insertAllReturnIds(List records) {
      this.database.assertNotSuspendingTransaction();
      this.database.beginTransaction();

      List ids;
      try {
         // Same single-transaction batch as insertIgnoreAllReturnIds, but written through
         // upsertAdapter.
         ids = this.upsertAdapter.insertAndReturnIdsList(records);
         this.database.setTransactionSuccessful();
      } finally {
         this.database.endTransaction();
      }

      return ids;
   }

   @Override
   public final int setEmbedded(List ids) {
      this.database.assertNotSuspendingTransaction();
      StringBuilder builder = StringUtil.newStringBuilder();
      // The first placeholder takes the embed value, so the id placeholders start at position 2.
      // Example: ids [3, 7] give SET embed = ? WHERE app_alarm_max in (?,?), bound 1, 3 and 7.
      builder.append("UPDATE original_sender SET embed = ");
      builder.append("?");
      builder.append(" WHERE app_alarm_max in (");
      StringUtil.appendPlaceholders(builder, ids.size());
      builder.append(")");
      String sql = builder.toString();
      SupportSQLiteStatement statement = this.database.compileStatement(sql);
      // Embed is only ever set to 1 here; this method never clears it.
      statement.bindLong(1, 1L);
      int index = 2;

      for (Long id : (List<Long>) ids) {
         if (id == null) {
            statement.bindNull(index);
         } else {
            statement.bindLong(index, id);
         }

         ++index;
      }

      this.database.beginTransaction();

      int result;
      try {
         // Returns the number of rows changed, and null ids add nothing to it.
         result = statement.executeUpdateDelete();
         this.database.setTransactionSuccessful();
      } finally {
         this.database.endTransaction();
      }

      return result;
   }

   @Override
   public final int update(Action record) {
      LookupSource source = (LookupSource)record;
      this.database.assertNotSuspendingTransaction();
      this.database.beginTransaction();

      int result;
      try {
         // handle returns the number of rows the adapter's update matched, which is 0 when the
         // record's key is not in the table.
         result = this.updateAdapter.handle(source) + 0;
         this.database.setTransactionSuccessful();
      } finally {
         this.database.endTransaction();
      }

      return result;
   }

   @Override
   public final List getTopByDau(int limit) {
      // The limit is bound as a parameter. In SQLite a negative LIMIT removes the bound, returning
      // every row by app_dau descending.
      RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM original_sender ORDER BY app_dau DESC LIMIT ?", 1);
      query.bindLong(1, (long)limit);
      this.database.assertNotSuspendingTransaction();
      Cursor cursor = DBUtil.query(this.database, query, false, null);

      ArrayList<LookupSource> result;
      try {
         int appAlarmMaxIndex = CursorUtil.getColumnIndexOrThrow(cursor, "app_alarm_max");
         int ellipsisIndex = CursorUtil.getColumnIndexOrThrow(cursor, "ellipsis");
         int emailIndex = CursorUtil.getColumnIndexOrThrow(cursor, "email");
         int appDauIndex = CursorUtil.getColumnIndexOrThrow(cursor, "app_dau");
         int appSessionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "app_session");
         int embedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "embed");
         int emendationIndex = CursorUtil.getColumnIndexOrThrow(cursor, "emendation");
         result = new ArrayList<>(cursor.getCount());

         while(cursor.moveToNext()) {
            long appAlarmMax = cursor.getLong(appAlarmMaxIndex);
            String ellipsisText = cursor.isNull(ellipsisIndex) ? null : cursor.getString(ellipsisIndex);
            long email = cursor.getLong(emailIndex);
            long appDau = cursor.getLong(appDauIndex);
            String appSession = cursor.isNull(appSessionIndex) ? null : cursor.getString(appSessionIndex);
            boolean embed = cursor.getInt(embedIndex) != 0;
            int emendationCode = cursor.getInt(emendationIndex);
            ActionType actionType = this.converter.toActionType(emendationCode);
            result.add(new LookupSource(appAlarmMax, ellipsisText, email, appDau, appSession, embed, actionType));
         }
      } finally {
         cursor.close();
         query.release();
      }

      return result;
   }

   @Override
   public final List getNotEmbeddedTop(int limit) {
      RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM original_sender WHERE embed = ? ORDER BY app_dau DESC LIMIT ?", 2);
      // Embed is bound to 0, so only rows not yet flagged by setEmbedded are returned, largest
      // app_dau first, up to limit.
      query.bindLong(1, 0L);
      query.bindLong(2, (long)limit);
      this.database.assertNotSuspendingTransaction();
      Cursor cursor = DBUtil.query(this.database, query, false, null);

      ArrayList<LookupSource> result;
      try {
         int appAlarmMaxIndex = CursorUtil.getColumnIndexOrThrow(cursor, "app_alarm_max");
         int ellipsisIndex = CursorUtil.getColumnIndexOrThrow(cursor, "ellipsis");
         int emailIndex = CursorUtil.getColumnIndexOrThrow(cursor, "email");
         int appDauIndex = CursorUtil.getColumnIndexOrThrow(cursor, "app_dau");
         int appSessionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "app_session");
         int embedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "embed");
         int emendationIndex = CursorUtil.getColumnIndexOrThrow(cursor, "emendation");
         result = new ArrayList<>(cursor.getCount());

         while(cursor.moveToNext()) {
            long appAlarmMax = cursor.getLong(appAlarmMaxIndex);
            String ellipsisText = cursor.isNull(ellipsisIndex) ? null : cursor.getString(ellipsisIndex);
            long email = cursor.getLong(emailIndex);
            long appDau = cursor.getLong(appDauIndex);
            String appSession = cursor.isNull(appSessionIndex) ? null : cursor.getString(appSessionIndex);
            boolean embed = cursor.getInt(embedIndex) != 0;
            int emendationCode = cursor.getInt(emendationIndex);
            ActionType actionType = this.converter.toActionType(emendationCode);
            result.add(new LookupSource(appAlarmMax, ellipsisText, email, appDau, appSession, embed, actionType));
         }
      } finally {
         cursor.close();
         query.release();
      }

      return result;
   }

   @Override
   public final List findBySession(String session, int limit) {
      RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM original_sender WHERE app_session = ? ORDER BY app_dau DESC LIMIT ?", 2);
      // A null session binds NULL, which matches no row, so the result is an empty list.
      if (session == null) {
         query.bindNull(1);
      } else {
         query.bindString(1, session);
      }

      query.bindLong(2, (long)limit);
      this.database.assertNotSuspendingTransaction();
      Cursor cursor = DBUtil.query(this.database, query, false, null);

      ArrayList<LookupSource> result;
      try {
         int appAlarmMaxIndex = CursorUtil.getColumnIndexOrThrow(cursor, "app_alarm_max");
         int ellipsisIndex = CursorUtil.getColumnIndexOrThrow(cursor, "ellipsis");
         int emailIndex = CursorUtil.getColumnIndexOrThrow(cursor, "email");
         int appDauIndex = CursorUtil.getColumnIndexOrThrow(cursor, "app_dau");
         int appSessionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "app_session");
         int embedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "embed");
         int emendationIndex = CursorUtil.getColumnIndexOrThrow(cursor, "emendation");
         result = new ArrayList<>(cursor.getCount());

         while(cursor.moveToNext()) {
            long appAlarmMax = cursor.getLong(appAlarmMaxIndex);
            String ellipsisText = cursor.isNull(ellipsisIndex) ? null : cursor.getString(ellipsisIndex);
            long email = cursor.getLong(emailIndex);
            long appDau = cursor.getLong(appDauIndex);
            String appSession = cursor.isNull(appSessionIndex) ? null : cursor.getString(appSessionIndex);
            boolean embed = cursor.getInt(embedIndex) != 0;
            int emendationCode = cursor.getInt(emendationIndex);
            ActionType actionType = this.converter.toActionType(emendationCode);
            result.add(new LookupSource(appAlarmMax, ellipsisText, email, appDau, appSession, embed, actionType));
         }
      } finally {
         cursor.close();
         query.release();
      }

      return result;
   }

   @Override
   public final long insert(Action record) {
      LookupSource source = (LookupSource)record;
      this.database.assertNotSuspendingTransaction();
      this.database.beginTransaction();

      long id;
      try {
         // Writes a single record through upsertAdapter in its own transaction and returns the
         // adapter's row id.
         id = this.upsertAdapter.insertAndReturnId(source);
         this.database.setTransactionSuccessful();
      } finally {
         this.database.endTransaction();
      }

      return id;
   }
}
