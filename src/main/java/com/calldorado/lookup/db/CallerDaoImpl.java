/*
 * Reads and writes the caller table for Room, turning rows into CallerEntity objects and entities
 * back into rows through the adapters and shared statements built once in the constructor. Each
 * read acquires a pooled RoomSQLiteQuery, runs it with DBUtil.query, looks up the five columns by
 * name, and closes the cursor and releases the query in a finally block. The writes run between
 * beginTransaction and endTransaction and call setTransactionSuccessful only after the statement
 * returns, so an exception leaves nothing committed.
 */
package com.calldorado.lookup.db;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

import com.calldorado.lookup.init.dao.BaseDao;
import com.calldorado.lookup.resolver.Action;
import com.calldorado.lookup.state.caller.CallerEntity;

public final class CallerDaoImpl extends BaseDao {

    public final CallerDeleteAdapter callerDeleteAdapter;
    public final CallerDeleteByDauQuery callerDeleteByDauQuery;
    public final CallerDeleteByIdQuery callerDeleteByIdQuery;
    public final CallerDeleteBySessionQuery callerDeleteBySessionQuery;
    public final CallerDeleteOlderQuery callerDeleteOlderQuery;
    /**
     * callerInsertAdapter writes with INSERT OR REPLACE and backs insert and insertAllReturnIds;
     * the insertIgnore pair goes through callerInsertAdapterOld instead.
     */
    public final CallerInsertAdapter callerInsertAdapter;
    public final CallerInsertAdapterOld callerInsertAdapterOld;
    public final CallerUpdateAdapter callerUpdateAdapter;
    public final RoomDatabase database;

    public CallerDaoImpl(RoomDatabase database) {
        this.database = database;
        this.callerInsertAdapterOld = new CallerInsertAdapterOld(database);
        this.callerInsertAdapter = new CallerInsertAdapter(database);
        this.callerDeleteAdapter = new CallerDeleteAdapter(database);
        this.callerUpdateAdapter = new CallerUpdateAdapter(database);
        this.callerDeleteByDauQuery = new CallerDeleteByDauQuery(database);
        this.callerDeleteOlderQuery = new CallerDeleteOlderQuery(database);
        this.callerDeleteByIdQuery = new CallerDeleteByIdQuery(database);
        this.callerDeleteBySessionQuery = new CallerDeleteBySessionQuery(database);
        new CallerDeleteAllQuery(database);
    }

    @Override
    public final Action findByAlarmMax(long id) {
        // IN (?) with one bound value is an equality test on app_alarm_max.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM caller WHERE app_alarm_max IN (?)", 1);
        acquire.bindLong(1, id);
        // Room's guard that throws if this blocking call is made inside a suspending transaction.
        this.database.assertNotSuspendingTransaction();
        CallerEntity callerEntity = null;
        Cursor cursor = DBUtil.query(this.database, acquire, false, null);
        try {
            // getColumnIndexOrThrow fails fast if a column is missing, rather than letting a read
            // hit the wrong index.
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "app_alarm_max");
            int callerIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "caller_id");
            int dauIndex = CursorUtil.getColumnIndexOrThrow(cursor, "app_dau");
            int telIndex = CursorUtil.getColumnIndexOrThrow(cursor, "caller_tel");
            int sessionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "app_session");
            // Only the first matching row is mapped, and null is returned when none matches; any
            // nonzero caller_tel reads as true, and a NULL app_session stays null.
            if (cursor.moveToFirst()) {
                callerEntity = new CallerEntity(cursor.getLong(idIndex), cursor.getLong(callerIdIndex), cursor.getLong(dauIndex), cursor.getInt(telIndex) != 0, cursor.isNull(sessionIndex) ? null : cursor.getString(sessionIndex));
            }
        } finally {
            // Runs on every exit, including a mapping exception, so the cursor is closed and the
            // query goes back to Room's pool exactly once.
            cursor.close();
            acquire.release();
        }
        return callerEntity;
    }

    @Override
    public final long insertIgnore(Action action) {
        // The cast throws ClassCastException for an Action that is not a CallerEntity, before a
        // transaction is opened.
        CallerEntity callerEntity = (CallerEntity) action;
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            long id = this.callerInsertAdapterOld.insertAndReturnId(callerEntity);
            // Success is marked only after the insert returns; if the insert throws,
            // endTransaction rolls it back.
            this.database.setTransactionSuccessful();
            return id;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public final List insertIgnoreAllReturnIds(List list) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // The whole list goes in one transaction, so an exception part way through rolls back
            // every row of the batch.
            List ids = this.callerInsertAdapterOld.insertAndReturnIdsList(list);
            this.database.setTransactionSuccessful();
            return ids;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public final List getNotEmbeddedTop(int i) {
        this.database.beginTransaction();
        try {
            List list = CallerDaoImpl.this.getTopByDau(i);
            this.database.setTransactionSuccessful();
            return list;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public final Object findNearestByEllipsis(long time, String str) {
        this.database.beginTransaction();
        try {
            // Delegates to findNearestByEmail inside a transaction, so the result is the row whose
            // app_dau is closest to time, or null for an empty table.
            CallerEntity callerEntity = findNearestByEmail(time);
            this.database.setTransactionSuccessful();
            return callerEntity;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public final List findByEllipsisAndEmendation(String str, int i) {
        this.database.beginTransaction();
        try {
            // Returns at most one row: the first that getTopByDau(1) yields.
            List list = CallerDaoImpl.this.getTopByDau(1);
            this.database.setTransactionSuccessful();
            return list;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public final long insert(Action action) {
        CallerEntity callerEntity = (CallerEntity) action;
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // INSERT OR REPLACE overwrites a row with the same key, and an appAlarmMax of 0 is
            // bound as NULL so the database picks the key; the returned long is the row id SQLite
            // reports.
            long id = this.callerInsertAdapter.insertAndReturnId(callerEntity);
            this.database.setTransactionSuccessful();
            return id;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public final int update(Action action) {
        CallerEntity callerEntity = (CallerEntity) action;
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // The count is the number of rows whose app_alarm_max matched the entity, so 0 means
            // no such row existed.
            int count = 0 + this.callerUpdateAdapter.handle(callerEntity);
            this.database.setTransactionSuccessful();
            return count;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public final int deleteByDauFromEnd(long time) {
        this.database.assertNotSuspendingTransaction();
        // The shared statement is bound before the transaction and released only after
        // endTransaction, so it cannot be reused while this delete runs.
        SupportSQLiteStatement statement = this.callerDeleteOlderQuery.acquire();
        statement.bindLong(1, time);
        this.database.beginTransaction();
        try {
            // Removes rows with app_dau strictly below time and returns how many went: with time
            // 100, a row at 99 is deleted and a row at 100 stays.
            int executeUpdateDelete = statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
            return executeUpdateDelete;
        } finally {
            this.database.endTransaction();
            this.callerDeleteOlderQuery.release(statement);
        }
    }

    @Override
    public final int deleteByAlarmMaxIn(List list) {
        this.database.assertNotSuspendingTransaction();
        // Placeholders match the list size. For example, [3, null, 7] gives IN (?,?,?) bound to 3,
        // NULL and 7, which deletes rows 3 and 7 because NULL matches no key.
        StringBuilder builder = StringUtil.newStringBuilder();
        builder.append("DELETE FROM caller WHERE app_alarm_max IN (");
        StringUtil.appendPlaceholders(builder, list.size());
        builder.append(")");
        SupportSQLiteStatement compileStatement = this.database.compileStatement(builder.toString());
        int i = 1;
        // Elements must be Long or null, or the loop throws ClassCastException before any
        // transaction starts; bind indexes start at 1.
        for (Long l : (List<Long>) list) {
            if (l == null) {
                compileStatement.bindNull(i);
            } else {
                compileStatement.bindLong(i, l.longValue());
            }
            i++;
        }
        this.database.beginTransaction();
        try {
            int executeUpdateDelete = compileStatement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
            return executeUpdateDelete;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public final int setEmbedded(List list) {
        return 0;
    }

    @Override
    public final List insertAllReturnIds(List list) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // All entities go in one transaction with INSERT OR REPLACE; the ids come back in list
            // order, and any exception rolls back the whole batch.
            List ids = this.callerInsertAdapter.insertAndReturnIdsList(list);
            this.database.setTransactionSuccessful();
            return ids;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public final List getTopByDau(int i) {
        // LIMIT takes i as given and there is no ORDER BY, so rows arrive in whatever order SQLite
        // scans them. With ten rows, i = 3 returns three, i = 0 returns an empty list, and a
        // negative i lifts the limit entirely.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM caller LIMIT ?", 1);
        acquire.bindLong(1, (long) i);
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.database, acquire, false, null);
        try {
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "app_alarm_max");
            int callerIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "caller_id");
            int dauIndex = CursorUtil.getColumnIndexOrThrow(cursor, "app_dau");
            int telIndex = CursorUtil.getColumnIndexOrThrow(cursor, "caller_tel");
            int sessionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "app_session");
            // getCount sizes the list to the exact result, so it never regrows while rows are
            // added.
            ArrayList arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                long id = cursor.getLong(idIndex);
                long callerId = cursor.getLong(callerIdIndex);
                long dau = cursor.getLong(dauIndex);
                boolean tel = false;
                if (cursor.getInt(telIndex) != 0) {
                    tel = true;
                }
                arrayList.add(new CallerEntity(id, callerId, dau, tel, cursor.isNull(sessionIndex) ? null : cursor.getString(sessionIndex)));
            }
            return arrayList;
        } finally {
            cursor.close();
            acquire.release();
        }
    }

    @Override
    public final int deleteEmbeddedBefore(long id) {
        return 0;
    }

    @Override
    public final List findBySession(String str, int i) {
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM caller WHERE app_session = ? LIMIT ?", 2);
        // A null str is bound as NULL, and app_session = NULL is never true in SQL, so a null str
        // yields an empty list; i caps the rows as in getTopByDau.
        if (str == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, str);
        }
        acquire.bindLong(2, (long) i);
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.database, acquire, false, null);
        try {
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "app_alarm_max");
            int callerIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "caller_id");
            int dauIndex = CursorUtil.getColumnIndexOrThrow(cursor, "app_dau");
            int telIndex = CursorUtil.getColumnIndexOrThrow(cursor, "caller_tel");
            int sessionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "app_session");
            ArrayList arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                long id = cursor.getLong(idIndex);
                long callerId = cursor.getLong(callerIdIndex);
                long dau = cursor.getLong(dauIndex);
                boolean tel = false;
                if (cursor.getInt(telIndex) != 0) {
                    tel = true;
                }
                arrayList.add(new CallerEntity(id, callerId, dau, tel, cursor.isNull(sessionIndex) ? null : cursor.getString(sessionIndex)));
            }
            return arrayList;
        } finally {
            cursor.close();
            acquire.release();
        }
    }

    @Override
    public final CallerEntity findNearestByEmail(long time) {
        // Orders rows by distance from time in either direction. For time 100 and rows at 90, 104
        // and 130, the gaps are 10, 4 and 30, so the row at 104 is returned; rows with equal gaps
        // come back in no set order.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM caller ORDER BY ABS(app_dau - ?) ASC LIMIT 1", 1);
        acquire.bindLong(1, time);
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.database, acquire, false, null);
        try {
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "app_alarm_max");
            int callerIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "caller_id");
            int dauIndex = CursorUtil.getColumnIndexOrThrow(cursor, "app_dau");
            int telIndex = CursorUtil.getColumnIndexOrThrow(cursor, "caller_tel");
            int sessionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "app_session");
            CallerEntity callerEntity = null;
            // An empty table has no first row, so null is returned.
            if (cursor.moveToFirst()) {
                callerEntity = new CallerEntity(cursor.getLong(idIndex), cursor.getLong(callerIdIndex), cursor.getLong(dauIndex), cursor.getInt(telIndex) != 0, cursor.isNull(sessionIndex) ? null : cursor.getString(sessionIndex));
            }
            return callerEntity;
        } finally {
            cursor.close();
            acquire.release();
        }
    }
}
