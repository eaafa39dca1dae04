/*
 * Reads and writes the recent_actions table as RecentAction rows, in the manner of a Room DAO.
 * Each write asserts it is not inside a suspending transaction and opens its own transaction. It
 * marks the transaction successful only after the statement returns and ends it in finally, so a
 * thrown error rolls the change back. Each read runs one bound query and maps rows to RecentAction
 * with the same column-by-column code: NULL text becomes null, embed becomes a boolean and
 * emendation becomes an ActionType. Shared statements are built once in the constructor, then
 * acquired and released around each use.
 */
package com.calldorado.lookup.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.calldorado.lookup.init.dao.BaseDao;
import com.calldorado.lookup.resolver.ActionTypeConverter;
import com.calldorado.lookup.resolver.Action;
import com.calldorado.lookup.state.ActionType;
import com.calldorado.lookup.state3.RecentAction;

import java.util.ArrayList;
import java.util.List;

public final class RecentActionDao extends BaseDao {
    /**
     * Converts the int stored in the emendation column back to an ActionType on every read. Field
     * initializers run before the constructor body, so this converter exists by the time the
     * adapters receive this DAO.
     */
    public final ActionTypeConverter typeConverter = new ActionTypeConverter();
    /**
     * Every query, statement and transaction in this DAO runs against this one database.
     */
    public final RoomDatabase database;
    /**
     * Used by the insertIgnore methods. Its SQL is INSERT OR IGNORE, so a conflicting row is
     * skipped rather than failing.
     */
    public final RecentActionInsertIgnoreAdapter insertIgnoreAdapter;
    public final RecentActionInsertAdapter insertAdapter;
    public final DeleteAllStatement deleteAllStatement;
    public final RecentActionUpdateAdapter updateAdapter;
    public final ClearStatement clearStatement;
    public final DeleteByDauStatement deleteByDauStatement;
    public final DeleteByIdStatement deleteByIdStatement;
    public final MarkEmbeddedStatement markEmbeddedStatement;
    public final DeleteEmbeddedStatement deleteEmbeddedStatement;

    /**
     * Builds every adapter and shared statement once, each bound to the same database. The insert
     * and update adapters also receive this DAO.
     */
    public RecentActionDao(RoomDatabase __db) {
        this.database = __db;
        this.insertIgnoreAdapter = new RecentActionInsertIgnoreAdapter(this, __db);
        this.insertAdapter = new RecentActionInsertAdapter(this, __db);
        this.deleteAllStatement = new DeleteAllStatement(__db);
        this.updateAdapter = new RecentActionUpdateAdapter(this, __db);
        this.clearStatement = new ClearStatement(__db);
        this.deleteByDauStatement = new DeleteByDauStatement(__db);
        this.deleteByIdStatement = new DeleteByIdStatement(__db);
        this.markEmbeddedStatement = new MarkEmbeddedStatement(__db);
        new ResetStatement(__db);
        this.deleteEmbeddedStatement = new DeleteEmbeddedStatement(__db);
    }

    /**
     * Inserts one row through insertAdapter inside its own transaction and returns the row id
     * reported by insertAndReturnId.
     */
    @Override
    public final long insert(Action entity) {
        // The cast fails with ClassCastException for any Action that is not a
        // RecentAction.
        RecentAction action = (RecentAction) entity;
        // This runs before beginTransaction, so if the check fails no transaction is left open.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            long id = this.insertAdapter.insertAndReturnId(action);
            // If insertAndReturnId throws, this line is skipped and endTransaction in finally
            // rolls the insert back.
            this.database.setTransactionSuccessful();
            return id;
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Follows the same steps as insert, but uses the INSERT OR IGNORE adapter. A row that
     * conflicts is skipped without an error, and the id reported for it is then -1.
     */
    @Override
    public final long insertIgnore(Action entity) {
        RecentAction action = (RecentAction) entity;
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            long id = this.insertIgnoreAdapter.insertAndReturnId(action);
            this.database.setTransactionSuccessful();
            return id;
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Inserts every entity in the list within one transaction, so either all rows commit or, on
     * any exception, none do. The returned ids follow the list's order, one per element.
     */
    @Override
    public final List insertAllReturnIds(List list) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            List ids = insertAdapter.insertAndReturnIdsList(list);
            database.setTransactionSuccessful();
            return ids;
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Batch form of insertIgnore. Conflicting rows are skipped and report -1 in the returned list,
     * while the other rows still commit together.
     */
    @Override
    public final List insertIgnoreAllReturnIds(List list) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            List ids = insertIgnoreAdapter.insertAndReturnIdsList(list);
            database.setTransactionSuccessful();
            return ids;
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Applies updateAdapter to one entity in its own transaction and returns the row count that
     * handle reports.
     */
    @Override
    public final int update(Action entity) {
        RecentAction action = (RecentAction) entity;
        int rows = 0;
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            rows = this.updateAdapter.handle(action);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
        // This line is reached only when handle succeeds; an exception propagates after the
        // rollback, so the initial 0 is never returned for a failure.
        return rows;
    }

    /**
     * Runs the shared deleteByDauStatement with offset bound to its only placeholder and returns
     * the number of rows it removes.
     */
    @Override
    public final int deleteByDauFromEnd(long offset) {
        this.database.assertNotSuspendingTransaction();
        // acquire lends out this DAO's shared compiled statement. Releasing it in finally, after
        // endTransaction, lets the next caller reuse it instead of compiling a new one.
        SupportSQLiteStatement stmt = this.deleteByDauStatement.acquire();
        stmt.bindLong(1, offset);
        this.database.beginTransaction();
        try {
            int rows = stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
            return rows;
        } finally {
            this.database.endTransaction();
            this.deleteByDauStatement.release(stmt);
        }
    }

    /**
     * Deletes every row whose app_alarm_max appears in the list and returns how many rows were
     * removed.
     */
    @Override
    public final int deleteByAlarmMaxIn(List alarmMaxList) {
        this.database.assertNotSuspendingTransaction();
        final StringBuilder builder = StringUtil.newStringBuilder();
        builder.append("DELETE FROM recent_actions WHERE app_alarm_max IN (");
        final int _inputSize = alarmMaxList.size();
        // One placeholder is added per element. For [3, 8] the SQL ends in IN (?,?), with 3 bound
        // at index 1 and 8 at index 2.
        StringUtil.appendPlaceholders(builder, _inputSize);
        builder.append(")");
        final String _sql = builder.toString();
        // The statement is compiled per call rather than pooled, because its text changes with the
        // list size.
        final SupportSQLiteStatement _stmt = this.database.compileStatement(_sql);
        int _argIndex = 1;
        for (Long _item : (List<Long>) alarmMaxList) {
            // A null element binds SQL NULL. Under IN, NULL equals no value, so that element
            // deletes nothing.
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindLong(_argIndex, _item);
            }
            _argIndex++;
        }
        this.database.beginTransaction();
        try {
            int _result = _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
            return _result;
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Returns the single row whose email column is closest to the argument, or null when the table
     * is empty. For example, with emails 10, 25 and 40 and an argument of 30, the distances are
     * 20, 5 and 10, so the row with 25 comes back. When two rows are equally close, SQLite's scan
     * order decides which one is returned.
     */
    @Override
    public final Action findNearestByEmail(long email) {
        RecentAction action = null;
        final String sql = "SELECT * FROM recent_actions ORDER BY ABS(email - ?) ASC LIMIT 1";
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(sql, 1);
        int _argIndex = 1;
        statement.bindLong(_argIndex, email);

        // The check runs before the query is executed, so a disallowed call never opens a cursor.
        database.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(database, statement, false, null);
        try {
            // Column positions are looked up by name once per query. getColumnIndexOrThrow fails
            // if the result lacks one of these columns, so any change to the table's column names
            // must be made here as well.
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "app_alarm_max");
            int _cursorIndexOfEllipsis = CursorUtil.getColumnIndexOrThrow(_cursor, "ellipsis");
            int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
            int _cursorIndexOfSession = CursorUtil.getColumnIndexOrThrow(_cursor, "app_session");
            int _cursorIndexOfDeletedAction = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted_action");
            int _cursorIndexOfLoading = CursorUtil.getColumnIndexOrThrow(_cursor, "loading");
            int _cursorIndexOfDau = CursorUtil.getColumnIndexOrThrow(_cursor, "app_dau");
            int _cursorIndexOfEmbedded = CursorUtil.getColumnIndexOrThrow(_cursor, "embed");
            int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "emendation");
            int _cursorIndexOfCritical = CursorUtil.getColumnIndexOrThrow(_cursor, "critical");
            final long alarmMax;
            final String ellipsis;
            final long email_;
            final String session;
            final String deletedAction;
            final String loading;
            final long dau;
            final boolean embedded;
            final ActionType type;
            final String critical;
            // moveToFirst is false on an empty result, which leaves action null. Only the first
            // row is ever mapped.
            if (_cursor.moveToFirst()) {
                alarmMax = _cursor.getLong(_cursorIndexOfId);
                // Each text column is checked with isNull first, so a SQL NULL becomes a Java
                // null. The long columns are read with getLong directly.
                if (_cursor.isNull(_cursorIndexOfEllipsis)) {
                    ellipsis = null;
                } else {
                    ellipsis = _cursor.getString(_cursorIndexOfEllipsis);
                }
                email_ = _cursor.getLong(_cursorIndexOfEmail);
                if (_cursor.isNull(_cursorIndexOfSession)) {
                    session = null;
                } else {
                    session = _cursor.getString(_cursorIndexOfSession);
                }
                if (_cursor.isNull(_cursorIndexOfDeletedAction)) {
                    deletedAction = null;
                } else {
                    deletedAction = _cursor.getString(_cursorIndexOfDeletedAction);
                }
                if (_cursor.isNull(_cursorIndexOfLoading)) {
                    loading = null;
                } else {
                    loading = _cursor.getString(_cursorIndexOfLoading);
                }
                dau = _cursor.getLong(_cursorIndexOfDau);
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfEmbedded);
                // Any nonzero stored value counts as true. For example, both 1 and 2 read back as
                // embedded.
                embedded = _tmp != 0;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfType);
                // emendation holds an int, which typeConverter turns into the ActionType passed to
                // RecentAction.
                type = this.typeConverter.toActionType(_tmp_1);
                if (_cursor.isNull(_cursorIndexOfCritical)) {
                    critical = null;
                } else {
                    critical = _cursor.getString(_cursorIndexOfCritical);
                }
                action = new RecentAction(alarmMax, ellipsis, email_, session, deletedAction, loading, dau, embedded, type, critical);
            }
        } finally {
            // Closing the cursor and releasing the query in finally frees both, even when mapping
            // a row throws.
            _cursor.close();
            statement.release();
        }
        return action;
    }

    /**
     * Works like findNearestByEmail, but only among rows whose ellipsis equals the argument. Rows
     * with a NULL ellipsis never match the = test. The declared return type is Object; the value
     * is a RecentAction, or null when nothing matches.
     */
    @Override
    public final Object findNearestByEllipsis(long email, String ellipsis) {
        RecentAction action = null;
        final String sql = "SELECT * FROM recent_actions WHERE ellipsis = ? ORDER BY ABS(email - ?) ASC LIMIT 1";
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(sql, 2);
        int _argIndex = 1;
        // Placeholder 1 is the ellipsis in the WHERE clause and placeholder 2 is the email inside
        // ABS, matching their order in the SQL.
        statement.bindString(_argIndex, ellipsis);
        _argIndex = 2;
        statement.bindLong(_argIndex, email);

        database.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(database, statement, false, null);
        try {
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "app_alarm_max");
            int _cursorIndexOfEllipsis = CursorUtil.getColumnIndexOrThrow(_cursor, "ellipsis");
            int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
            int _cursorIndexOfSession = CursorUtil.getColumnIndexOrThrow(_cursor, "app_session");
            int _cursorIndexOfDeletedAction = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted_action");
            int _cursorIndexOfLoading = CursorUtil.getColumnIndexOrThrow(_cursor, "loading");
            int _cursorIndexOfDau = CursorUtil.getColumnIndexOrThrow(_cursor, "app_dau");
            int _cursorIndexOfEmbedded = CursorUtil.getColumnIndexOrThrow(_cursor, "embed");
            int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "emendation");
            int _cursorIndexOfCritical = CursorUtil.getColumnIndexOrThrow(_cursor, "critical");
            final long alarmMax;
            final long email_;
            final String session;
            final String deletedAction;
            final String loading;
            final long dau;
            final boolean embedded;
            final ActionType type;
            final String critical;
            // As in the other single-row finders, an empty result skips mapping and null is
            // returned.
            if (_cursor.moveToFirst()) {
                alarmMax = _cursor.getLong(_cursorIndexOfId);
                final String ellipsis_;
                if (_cursor.isNull(_cursorIndexOfEllipsis)) {
                    ellipsis_ = null;
                } else {
                    ellipsis_ = _cursor.getString(_cursorIndexOfEllipsis);
                }
                email_ = _cursor.getLong(_cursorIndexOfEmail);
                if (_cursor.isNull(_cursorIndexOfSession)) {
                    session = null;
                } else {
                    session = _cursor.getString(_cursorIndexOfSession);
                }
                if (_cursor.isNull(_cursorIndexOfDeletedAction)) {
                    deletedAction = null;
                } else {
                    deletedAction = _cursor.getString(_cursorIndexOfDeletedAction);
                }
                if (_cursor.isNull(_cursorIndexOfLoading)) {
                    loading = null;
                } else {
                    loading = _cursor.getString(_cursorIndexOfLoading);
                }
                dau = _cursor.getLong(_cursorIndexOfDau);
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfEmbedded);
                embedded = _tmp != 0;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfType);
                type = this.typeConverter.toActionType(_tmp_1);
                final String critical_;
                if (_cursor.isNull(_cursorIndexOfCritical)) {
                    critical_ = null;
                } else {
                    critical_ = _cursor.getString(_cursorIndexOfCritical);
                }
                critical = critical_;
                action = new RecentAction(alarmMax, ellipsis_, email_, session, deletedAction, loading, dau, embedded, type, critical);
            }
        } finally {
            _cursor.close();
            statement.release();
        }
        return action;
    }

    /**
     * With one value, IN (?) acts as app_alarm_max = ?. The method returns the matching row mapped
     * to a RecentAction, or null.
     */
    @Override
    public final Action findByAlarmMax(long alarmMax) {
        RecentAction action = null;
        final String sql = "SELECT * FROM recent_actions WHERE app_alarm_max IN (?)";
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(sql, 1);
        int _argIndex = 1;
        statement.bindLong(_argIndex, alarmMax);

        database.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(database, statement, false, null);
        try {
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "app_alarm_max");
            int _cursorIndexOfEllipsis = CursorUtil.getColumnIndexOrThrow(_cursor, "ellipsis");
            int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
            int _cursorIndexOfSession = CursorUtil.getColumnIndexOrThrow(_cursor, "app_session");
            int _cursorIndexOfDeletedAction = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted_action");
            int _cursorIndexOfLoading = CursorUtil.getColumnIndexOrThrow(_cursor, "loading");
            int _cursorIndexOfDau = CursorUtil.getColumnIndexOrThrow(_cursor, "app_dau");
            int _cursorIndexOfEmbedded = CursorUtil.getColumnIndexOrThrow(_cursor, "embed");
            int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "emendation");
            int _cursorIndexOfCritical = CursorUtil.getColumnIndexOrThrow(_cursor, "critical");
            final long alarmMax_;
            final String ellipsis;
            final long email;
            final String session;
            final String deletedAction;
            final String loading;
            final long dau;
            final boolean embedded;
            final ActionType type;
            final String critical;
            // Only the first row is read. Any further matches are left in the cursor and discarded
            // when it closes.
            if (_cursor.moveToFirst()) {
                alarmMax_ = _cursor.getLong(_cursorIndexOfId);
                final String ellipsis_;
                if (_cursor.isNull(_cursorIndexOfEllipsis)) {
                    ellipsis_ = null;
                } else {
                    ellipsis_ = _cursor.getString(_cursorIndexOfEllipsis);
                }
                email = _cursor.getLong(_cursorIndexOfEmail);
                if (_cursor.isNull(_cursorIndexOfSession)) {
                    session = null;
                } else {
                    session = _cursor.getString(_cursorIndexOfSession);
                }
                if (_cursor.isNull(_cursorIndexOfDeletedAction)) {
                    deletedAction = null;
                } else {
                    deletedAction = _cursor.getString(_cursorIndexOfDeletedAction);
                }
                if (_cursor.isNull(_cursorIndexOfLoading)) {
                    loading = null;
                } else {
                    loading = _cursor.getString(_cursorIndexOfLoading);
                }
                dau = _cursor.getLong(_cursorIndexOfDau);
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfEmbedded);
                embedded = _tmp != 0;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfType);
                // The same int-to-ActionType conversion as in the other readers keeps every read
                // path consistent with what is stored.
                type = this.typeConverter.toActionType(_tmp_1);
                final String critical_;
                if (_cursor.isNull(_cursorIndexOfCritical)) {
                    critical_ = null;
                } else {
                    critical_ = _cursor.getString(_cursorIndexOfCritical);
                }
                critical = critical_;
                action = new RecentAction(alarmMax_, ellipsis_, email, session, deletedAction, loading, dau, embedded, type, critical);
            }
        } finally {
            _cursor.close();
            statement.release();
        }
        return action;
    }

    /**
     * Sets embed to 1 on every row whose app_alarm_max is in the list and returns the number of
     * rows updated.
     */
    @Override
    public final int setEmbedded(List alarmMaxList) {
        this.database.assertNotSuspendingTransaction();
        final StringBuilder builder = StringUtil.newStringBuilder();
        builder.append("UPDATE recent_actions SET embed = ");
        builder.append("?");
        builder.append(" WHERE app_alarm_max in (");
        final int _inputSize = alarmMaxList.size();
        // One placeholder is added per list element, after the fixed SET placeholder.
        StringUtil.appendPlaceholders(builder, _inputSize);
        builder.append(")");
        final String _sql = builder.toString();
        final SupportSQLiteStatement _stmt = this.database.compileStatement(_sql);
        // Placeholder 1 is the SET value and is always 1, so list values start at index 2. For [4,
        // 9], 4 goes to index 2 and 9 to index 3.
        _stmt.bindLong(1, 1);
        int _argIndex = 2;
        for (Long _item : (List<Long>) alarmMaxList) {
            // A null element binds NULL, which matches no row under IN, so it updates nothing.
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindLong(_argIndex, _item);
            }
            _argIndex++;
        }
        this.database.beginTransaction();
        try {
            int _result = 0;
            _result = _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
            return _result;
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Returns up to limit rows, highest app_dau first. For example, with app_dau values 5, 9 and 7
     * and a limit of 2, the rows with 9 and 7 come back in that order. In SQLite a limit of 0
     * yields an empty list, and a negative limit yields every row.
     */
    @Override
    public final List getTopByDau(int limit) {
        final String sql = "SELECT * FROM recent_actions ORDER BY app_dau DESC LIMIT ?";
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(sql, 1);
        int _argIndex = 1;
        statement.bindLong(_argIndex, limit);

        database.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(database, statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "app_alarm_max");
            final int _cursorIndexOfEllipsis = CursorUtil.getColumnIndexOrThrow(_cursor, "ellipsis");
            final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
            final int _cursorIndexOfSession = CursorUtil.getColumnIndexOrThrow(_cursor, "app_session");
            final int _cursorIndexOfDeletedAction = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted_action");
            final int _cursorIndexOfLoading = CursorUtil.getColumnIndexOrThrow(_cursor, "loading");
            final int _cursorIndexOfDau = CursorUtil.getColumnIndexOrThrow(_cursor, "app_dau");
            final int _cursorIndexOfEmbedded = CursorUtil.getColumnIndexOrThrow(_cursor, "embed");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "emendation");
            final int _cursorIndexOfCritical = CursorUtil.getColumnIndexOrThrow(_cursor, "critical");
            // The list is presized to the cursor's row count. An empty result gives an empty list,
            // never null.
            final List<RecentAction> _result = new ArrayList<RecentAction>(_cursor.getCount());
            // Unlike the single-row finders, this loop maps every row with moveToNext, keeping the
            // cursor's descending app_dau order.
            while (_cursor.moveToNext()) {
                final RecentAction _item;
                final long alarmMax;
                alarmMax = _cursor.getLong(_cursorIndexOfId);
                final String ellipsis;
                if (_cursor.isNull(_cursorIndexOfEllipsis)) {
                    ellipsis = null;
                } else {
                    ellipsis = _cursor.getString(_cursorIndexOfEllipsis);
                }
                final long email;
                email = _cursor.getLong(_cursorIndexOfEmail);
                final String session;
                if (_cursor.isNull(_cursorIndexOfSession)) {
                    session = null;
                } else {
                    session = _cursor.getString(_cursorIndexOfSession);
                }
                final String deletedAction;
                if (_cursor.isNull(_cursorIndexOfDeletedAction)) {
                    deletedAction = null;
                } else {
                    deletedAction = _cursor.getString(_cursorIndexOfDeletedAction);
                }
                final String loading;
                if (_cursor.isNull(_cursorIndexOfLoading)) {
                    loading = null;
                } else {
                    loading = _cursor.getString(_cursorIndexOfLoading);
                }
                final long dau;
                dau = _cursor.getLong(_cursorIndexOfDau);
                final boolean embedded;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfEmbedded);
                // Nonzero means embedded, as in every other reader.
                embedded = _tmp != 0;
                final ActionType type;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfType);
                type = this.typeConverter.toActionType(_tmp_1);
                final String critical;
                if (_cursor.isNull(_cursorIndexOfCritical)) {
                    critical = null;
                } else {
                    critical = _cursor.getString(_cursorIndexOfCritical);
                }
                _item = new RecentAction(alarmMax, ellipsis, email, session, deletedAction, loading, dau, embedded, type, critical);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            statement.release();
        }
    }

    /**
     * Always returns at most one row, because the LIMIT placeholder is bound to 1. Among rows with
     * the given ellipsis and emendation, that row is the one with the highest app_dau.
     */
    @Override
    public final List findByEllipsisAndEmendation(String ellipsis, int emendation) {
        final String sql = "SELECT * FROM recent_actions WHERE ellipsis = ? AND emendation = ? ORDER BY app_dau DESC LIMIT ?";
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(sql, 3);
        int _argIndex = 1;
        // A null ellipsis binds NULL. Since ellipsis = NULL is never true, the result is then an
        // empty list.
        if (ellipsis == null) {
            statement.bindNull(_argIndex);
        } else {
            statement.bindString(_argIndex, ellipsis);
        }
        _argIndex = 2;
        // The raw int is compared here, which is the same stored value that typeConverter maps to
        // ActionType when rows are read.
        statement.bindLong(_argIndex, emendation);
        _argIndex = 3;
        // This fixed 1 is the LIMIT value, so callers receive a list of size 0 or 1.
        statement.bindLong(_argIndex, 1);

        database.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(database, statement, false, null);
        try {
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "app_alarm_max");
            int _cursorIndexOfEllipsis = CursorUtil.getColumnIndexOrThrow(_cursor, "ellipsis");
            int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
            int _cursorIndexOfSession = CursorUtil.getColumnIndexOrThrow(_cursor, "app_session");
            int _cursorIndexOfDeletedAction = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted_action");
            int _cursorIndexOfLoading = CursorUtil.getColumnIndexOrThrow(_cursor, "loading");
            int _cursorIndexOfDau = CursorUtil.getColumnIndexOrThrow(_cursor, "app_dau");
            int _cursorIndexOfEmbedded = CursorUtil.getColumnIndexOrThrow(_cursor, "embed");
            int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "emendation");
            int _cursorIndexOfCritical = CursorUtil.getColumnIndexOrThrow(_cursor, "critical");
            List<RecentAction> _result = new ArrayList<RecentAction>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final RecentAction _item;
                long _tmpAlarmMax;
                _tmpAlarmMax = _cursor.getLong(_cursorIndexOfId);
                String _tmpEllipsis;
                if (_cursor.isNull(_cursorIndexOfEllipsis)) {
                    _tmpEllipsis = null;
                } else {
                    _tmpEllipsis = _cursor.getString(_cursorIndexOfEllipsis);
                }
                long _tmpEmail;
                _tmpEmail = _cursor.getLong(_cursorIndexOfEmail);
                String _tmpSession;
                if (_cursor.isNull(_cursorIndexOfSession)) {
                    _tmpSession = null;
                } else {
                    _tmpSession = _cursor.getString(_cursorIndexOfSession);
                }
                String _tmpDeletedAction;
                if (_cursor.isNull(_cursorIndexOfDeletedAction)) {
                    _tmpDeletedAction = null;
                } else {
                    _tmpDeletedAction = _cursor.getString(_cursorIndexOfDeletedAction);
                }
                String _tmpLoading;
                if (_cursor.isNull(_cursorIndexOfLoading)) {
                    _tmpLoading = null;
                } else {
                    _tmpLoading = _cursor.getString(_cursorIndexOfLoading);
                }
                long _tmpDau;
                _tmpDau = _cursor.getLong(_cursorIndexOfDau);
                boolean _tmpEmbedded;
                int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfEmbedded);
                _tmpEmbedded = _tmp != 0;
                ActionType _tmpType;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfType);
                _tmpType = this.typeConverter.toActionType(_tmp_1);
                String _tmpCritical;
                if (_cursor.isNull(_cursorIndexOfCritical)) {
                    _tmpCritical = null;
                } else {
                    _tmpCritical = _cursor.getString(_cursorIndexOfCritical);
                }
                _item = new RecentAction(_tmpAlarmMax, _tmpEllipsis, _tmpEmail, _tmpSession, _tmpDeletedAction, _tmpLoading, _tmpDau, _tmpEmbedded, _tmpType, _tmpCritical);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            statement.release();
        }
    }

    /**
     * Returns up to topLimit rows that are stored with embed 0, highest app_dau first.
     */
    @Override
    public final List getNotEmbeddedTop(int topLimit) {
        final String _sql = "SELECT * FROM recent_actions WHERE embed = ? ORDER BY app_dau DESC LIMIT ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        // Placeholder 1 is fixed at 0, so only rows with embed 0 are returned. A row stored with
        // any other value, for example 2, is excluded even though it would read back as embedded.
        _statement.bindLong(_argIndex, 0);
        _argIndex = 2;
        // Placeholder 2 is the LIMIT. For example, a topLimit of 3 over five matching rows returns
        // the three with the highest app_dau.
        _statement.bindLong(_argIndex, topLimit);

        database.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "app_alarm_max");
            final int _cursorIndexOfEllipsis = CursorUtil.getColumnIndexOrThrow(_cursor, "ellipsis");
            final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
            final int _cursorIndexOfSession = CursorUtil.getColumnIndexOrThrow(_cursor, "app_session");
            final int _cursorIndexOfDeletedAction = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted_action");
            final int _cursorIndexOfLoading = CursorUtil.getColumnIndexOrThrow(_cursor, "loading");
            final int _cursorIndexOfDau = CursorUtil.getColumnIndexOrThrow(_cursor, "app_dau");
            final int _cursorIndexOfEmbedded = CursorUtil.getColumnIndexOrThrow(_cursor, "embed");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "emendation");
            final int _cursorIndexOfCritical = CursorUtil.getColumnIndexOrThrow(_cursor, "critical");
            final List<RecentAction> _result = new ArrayList<RecentAction>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final RecentAction _item;
                final long alarmMax;
                alarmMax = _cursor.getLong(_cursorIndexOfId);
                final String ellipsis;
                if (_cursor.isNull(_cursorIndexOfEllipsis)) {
                    ellipsis = null;
                } else {
                    ellipsis = _cursor.getString(_cursorIndexOfEllipsis);
                }
                final long email;
                email = _cursor.getLong(_cursorIndexOfEmail);
                final String session;
                if (_cursor.isNull(_cursorIndexOfSession)) {
                    session = null;
                } else {
                    session = _cursor.getString(_cursorIndexOfSession);
                }
                final String deletedAction;
                if (_cursor.isNull(_cursorIndexOfDeletedAction)) {
                    deletedAction = null;
                } else {
                    deletedAction = _cursor.getString(_cursorIndexOfDeletedAction);
                }
                final String loading;
                if (_cursor.isNull(_cursorIndexOfLoading)) {
                    loading = null;
                } else {
                    loading = _cursor.getString(_cursorIndexOfLoading);
                }
                final long dau;
                dau = _cursor.getLong(_cursorIndexOfDau);
                final boolean embedded;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfEmbedded);
                embedded = _tmp != 0;
                final ActionType type;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfType);
                type = this.typeConverter.toActionType(_tmp_1);
                final String critical;
                if (_cursor.isNull(_cursorIndexOfCritical)) {
                    critical = null;
                } else {
                    critical = _cursor.getString(_cursorIndexOfCritical);
                }
                _item = new RecentAction(alarmMax, ellipsis, email, session, deletedAction, loading, dau, embedded, type, critical);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns up to topLimit rows whose app_session equals session, highest app_dau first. A null
     * session binds NULL and matches no row, giving an empty list.
     */
    @Override
    public final List findBySession(String session, int topLimit) {
        final String sql = "SELECT * FROM recent_actions WHERE app_session = ? ORDER BY app_dau DESC LIMIT ?";
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(sql, 2);
        int _argIndex = 1;
        if (session == null) {
            statement.bindNull(_argIndex);
        } else {
            statement.bindString(_argIndex, session);
        }
        _argIndex = 2;
        // topLimit caps the list. In SQLite, 0 returns nothing and a negative value removes the
        // cap.
        statement.bindLong(_argIndex, topLimit);

        database.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(database, statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "app_alarm_max");
            final int _cursorIndexOfEllipsis = CursorUtil.getColumnIndexOrThrow(_cursor, "ellipsis");
            final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
            final int _cursorIndexOfSession = CursorUtil.getColumnIndexOrThrow(_cursor, "app_session");
            final int _cursorIndexOfDeletedAction = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted_action");
            final int _cursorIndexOfLoading = CursorUtil.getColumnIndexOrThrow(_cursor, "loading");
            final int _cursorIndexOfDau = CursorUtil.getColumnIndexOrThrow(_cursor, "app_dau");
            final int _cursorIndexOfEmbedded = CursorUtil.getColumnIndexOrThrow(_cursor, "embed");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "emendation");
            final int _cursorIndexOfCritical = CursorUtil.getColumnIndexOrThrow(_cursor, "critical");
            final List<RecentAction> _result = new ArrayList<RecentAction>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final RecentAction _item;
                final long alarmMax;
                alarmMax = _cursor.getLong(_cursorIndexOfId);
                final String ellipsis;
                if (_cursor.isNull(_cursorIndexOfEllipsis)) {
                    ellipsis = null;
                } else {
                    ellipsis = _cursor.getString(_cursorIndexOfEllipsis);
                }

                final long email;
                email = _cursor.getLong(_cursorIndexOfEmail);
                // This holds the row's value under a separate name, so it does not clash with the
                // session parameter.
                final String session_;
                if (_cursor.isNull(_cursorIndexOfSession)) {
                    session_ = null;
                } else {
                    session_ = _cursor.getString(_cursorIndexOfSession);
                }
                final String deletedAction;

                if (_cursor.isNull(_cursorIndexOfDeletedAction)) {
                    deletedAction = null;
                } else {
                    deletedAction = _cursor.getString(_cursorIndexOfDeletedAction);
                }
                final String loading;
                if (_cursor.isNull(_cursorIndexOfLoading)) {
                    loading = null;
                } else {
                    loading = _cursor.getString(_cursorIndexOfLoading);
                }
                final long dau;
                dau = _cursor.getLong(_cursorIndexOfDau);
                final boolean embedded;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfEmbedded);
                embedded = _tmp != 0;
                final ActionType type;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfType);
                type = this.typeConverter.toActionType(_tmp_1);
                final String critical;
                if (_cursor.isNull(_cursorIndexOfCritical)) {
                    critical = null;
                } else {
                    critical = _cursor.getString(_cursorIndexOfCritical);
                }
                _item = new RecentAction(alarmMax, ellipsis, email, session_, deletedAction, loading, dau, embedded, type, critical);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            statement.release();
        }
    }

    /**
     * Runs the shared DeleteEmbeddedStatement with maxDau bound, inside its own transaction, and
     * returns the number of rows deleted.
     */
    @Override
    public final int deleteEmbeddedBefore(long maxDau) {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement _stmt = this.deleteEmbeddedStatement.acquire();
        _stmt.bindLong(1, maxDau);
        this.database.beginTransaction();
        try {
            int _result = 0;
            _result = _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
            return _result;
        } finally {
            this.database.endTransaction();
            // The statement is returned to its pool only after the transaction ends, matching
            // deleteByDauFromEnd.
            this.deleteEmbeddedStatement.release(_stmt);
        }
    }
}
