/*
 * Room data-access object for the networking table. Read methods bind a SQL query, map rows
 * through the same eight column lookups into NetworkingEntity objects, and close the cursor and
 * release the query in finally. Write methods run inside a database transaction that is marked
 * successful just before returning, so a thrown error rolls the work back. Two converters turn the
 * stored ints of gms and emendation into typed values on every read. Adapters and shared
 * statements are built once in the constructor and reused, while statements whose IN clause
 * depends on a list's size are compiled per call.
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
import com.calldorado.lookup.resolver.DurationConverter;
import com.calldorado.lookup.state.base.NetworkingEntity;
import com.calldorado.lookup.state.mode.ConnectionType;

import java.util.ArrayList;
import java.util.List;

public final class NetworkingDao extends BaseDao {
    public final RoomDatabase database;
    /**
     * Turns the stored gms int into a ConnectionType for every row read. It is shared by all read
     * methods, so a change here alters each of them.
     */
    public final DurationConverter networkTypeConverter = new DurationConverter();
    /**
     * Turns the stored emendation int back into an action type for every row read.
     */
    public final ActionTypeConverter emendationConverter = new ActionTypeConverter();
    public final NetworkingInsertIgnore insertAdapter;
    public final NetworkingInsertReplace upsertAdapter;
    public final NetworkingDeleteAdapter deleteByIdAdapter;
    /**
     * Backs update(), which returns the count from its handle call.
     */
    public final NetworkingUpdateAdapter deleteAdapter;
    public final DeleteByDauQuery queryAdapter;
    /**
     * Backs deleteByDauFromEnd. Its acquire and release let Room reuse one compiled statement
     * across calls.
     */
    public final DeleteOlderThanQuery deleteStatementFactory;
    public final DeleteByAlarmMaxQuery updateQuery;
    public final DeleteBySessionQuery clearQuery;
    /**
     * Backs deleteEmbeddedBefore and is reused in the same acquire and release way.
     */
    public final NetworkingDeleteEmbedded deleteQuery;

    /**
     * Field initializers run before this body, so both converters already exist when the adapters
     * receive this DAO. Everything is then built in order against the same database.
     */
    public NetworkingDao(RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new NetworkingInsertIgnore(this, database);
        this.upsertAdapter = new NetworkingInsertReplace(this, database);
        this.deleteByIdAdapter = new NetworkingDeleteAdapter(database);
        this.deleteAdapter = new NetworkingUpdateAdapter(this, database);
        this.queryAdapter = new DeleteByDauQuery(database);
        this.deleteStatementFactory = new DeleteOlderThanQuery(database);
        this.updateQuery = new DeleteByAlarmMaxQuery(database);
        this.clearQuery = new DeleteBySessionQuery(database);
        new DeleteAllNetworkingQuery(database);
        this.deleteQuery = new NetworkingDeleteEmbedded(database);
    }

    /**
     * Among rows with this ellipsis, picks the one whose email is numerically closest to the
     * argument. With emails 100 and 130 and an argument of 120, the distances are 20 and 10, so
     * the 130 row is returned. Ties fall to whichever row SQLite yields first, and null comes back
     * when nothing matches.
     */
    @Override
    public final Object findNearestByEllipsis(long email, String ellipsis) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM networking WHERE ellipsis = ? ORDER BY ABS(email - ?) ASC LIMIT 1", 2);
        query.bindString(1, ellipsis);
        query.bindLong(2, email);
        // Room's check that this blocking call is not made while a suspending transaction is held
        // on this thread. Every method here runs it before touching the database.
        this.database.assertNotSuspendingTransaction();
        // Passing false leaves the cursor uncopied, and null gives no cancellation signal. The
        // live cursor must therefore be closed, which the finally block does.
        Cursor cursor = DBUtil.query(this.database, query, false, null);
        try {
            // getColumnIndexOrThrow raises IllegalArgumentException when a column is missing, so a
            // schema rename fails here instead of yielding wrong data.
            int alarmMaxIndex = CursorUtil.getColumnIndexOrThrow(cursor, "app_alarm_max");
            int ellipsisIndex = CursorUtil.getColumnIndexOrThrow(cursor, "ellipsis");
            int emailIndex = CursorUtil.getColumnIndexOrThrow(cursor, "email");
            int gmsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "gms");
            int dauIndex = CursorUtil.getColumnIndexOrThrow(cursor, "app_dau");
            int sessionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "app_session");
            int embedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "embed");
            int emendationIndex = CursorUtil.getColumnIndexOrThrow(cursor, "emendation");
            Object result = null;
            // Only the first row is read. Nullable text columns are checked with isNull, embed
            // maps any nonzero value to true, and gms and emendation go through the converters.
            NetworkingEntity networkingEntity = cursor.moveToFirst() ? new NetworkingEntity(cursor.getLong(alarmMaxIndex), cursor.isNull(ellipsisIndex) ? null : cursor.getString(ellipsisIndex), cursor.getLong(emailIndex), this.networkTypeConverter.toConnectionType(cursor.getInt(gmsIndex)), cursor.getLong(dauIndex), cursor.isNull(sessionIndex) ? null : cursor.getString(sessionIndex), cursor.getInt(embedIndex) != 0, this.emendationConverter.toActionType(cursor.getInt(emendationIndex))) : null;
            if (networkingEntity != null) {
                result = networkingEntity;
            }
            return result;
        } finally {
            // Runs even when mapping throws, so the cursor is closed and the query goes back to
            // Room's pool on every path.
            cursor.close();
            query.release();
        }
    }

    /**
     * IN with one placeholder acts as equality on app_alarm_max. If several rows share the value,
     * only the first one returned is mapped, and null comes back when none match.
     */
    @Override
    public final Action findByAlarmMax(long appAlarmMax) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM networking WHERE app_alarm_max IN (?)", 1);
        query.bindLong(1, appAlarmMax);
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.database, query, false, null);
        try {
            int alarmMaxIndex = CursorUtil.getColumnIndexOrThrow(cursor, "app_alarm_max");
            int ellipsisIndex = CursorUtil.getColumnIndexOrThrow(cursor, "ellipsis");
            int emailIndex = CursorUtil.getColumnIndexOrThrow(cursor, "email");
            int gmsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "gms");
            int dauIndex = CursorUtil.getColumnIndexOrThrow(cursor, "app_dau");
            int sessionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "app_session");
            int embedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "embed");
            int emendationIndex = CursorUtil.getColumnIndexOrThrow(cursor, "emendation");
            NetworkingEntity networkingEntity = null;
            if (cursor.moveToFirst()) {
                long alarmMax = cursor.getLong(alarmMaxIndex);
                String ellipsis = cursor.isNull(ellipsisIndex) ? null : cursor.getString(ellipsisIndex);
                long email = cursor.getLong(emailIndex);
                ConnectionType connectionType = this.networkTypeConverter.toConnectionType(cursor.getInt(gmsIndex));
                long dau = cursor.getLong(dauIndex);
                String session = cursor.isNull(sessionIndex) ? null : cursor.getString(sessionIndex);
                boolean embedded = cursor.getInt(embedIndex) != 0;
                networkingEntity = new NetworkingEntity(alarmMax, ellipsis, email, connectionType, dau, session, embedded, this.emendationConverter.toActionType(cursor.getInt(emendationIndex)));
            }
            return networkingEntity;
        } finally {
            cursor.close();
            query.release();
        }
    }

    /**
     * The cast means any Action that is not a NetworkingEntity throws ClassCastException before
     * anything is written. The row id produced by insertAdapter is returned.
     */
    @Override
    public final long insertIgnore(Action action) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            long id = this.insertAdapter.insertAndReturnId((NetworkingEntity) action);
            // Marking success before returning lets endTransaction commit. If the adapter throws,
            // endTransaction runs without this mark and the insert is rolled back.
            this.database.setTransactionSuccessful();
            return id;
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Uses the same nearest-email rule as findNearestByEllipsis but across the whole table. With
     * emails 10 and 50 and an argument of 35, the distances are 25 and 15, so the 50 row comes
     * back; an empty table gives null.
     */
    @Override
    public final Action findNearestByEmail(long email) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM networking ORDER BY ABS(email - ?) ASC LIMIT 1", 1);
        query.bindLong(1, email);
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.database, query, false, null);
        try {
            int alarmMaxIndex = CursorUtil.getColumnIndexOrThrow(cursor, "app_alarm_max");
            int ellipsisIndex = CursorUtil.getColumnIndexOrThrow(cursor, "ellipsis");
            int emailIndex = CursorUtil.getColumnIndexOrThrow(cursor, "email");
            int gmsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "gms");
            int dauIndex = CursorUtil.getColumnIndexOrThrow(cursor, "app_dau");
            int sessionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "app_session");
            int embedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "embed");
            int emendationIndex = CursorUtil.getColumnIndexOrThrow(cursor, "emendation");
            NetworkingEntity networkingEntity = null;
            if (cursor.moveToFirst()) {
                long alarmMax = cursor.getLong(alarmMaxIndex);
                String ellipsis = cursor.isNull(ellipsisIndex) ? null : cursor.getString(ellipsisIndex);
                long emailValue = cursor.getLong(emailIndex);
                ConnectionType connectionType = this.networkTypeConverter.toConnectionType(cursor.getInt(gmsIndex));
                long dau = cursor.getLong(dauIndex);
                String session = cursor.isNull(sessionIndex) ? null : cursor.getString(sessionIndex);
                boolean embedded = cursor.getInt(embedIndex) != 0;
                networkingEntity = new NetworkingEntity(alarmMax, ellipsis, emailValue, connectionType, dau, session, embedded, this.emendationConverter.toActionType(cursor.getInt(emendationIndex)));
            }
            return networkingEntity;
        } finally {
            cursor.close();
            query.release();
        }
    }

    /**
     * Same transaction pattern as insertIgnore, but it goes through upsertAdapter, the adapter
     * that insertAllReturnIds also uses.
     */
    @Override
    public final long insert(Action action) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            long id = this.upsertAdapter.insertAndReturnId((NetworkingEntity) action);
            this.database.setTransactionSuccessful();
            return id;
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Any Action other than a NetworkingEntity fails the cast. Otherwise the row count reported by
     * deleteAdapter.handle is committed in one transaction and returned.
     */
    @Override
    public final int update(Action action) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            int count = this.deleteAdapter.handle((NetworkingEntity) action) + 0;
            this.database.setTransactionSuccessful();
            return count;
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Returns up to limit rows whose embed is 0, highest app_dau first. With app_dau values 50,
     * 40, 30 and 20 and a limit of 3, the rows 50, 40 and 30 come back. In SQLite a negative LIMIT
     * means no limit, and no match gives an empty list rather than null.
     */
    @Override
    public final List getNotEmbeddedTop(int limit) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM networking WHERE embed = ? ORDER BY app_dau DESC LIMIT ?", 2);
        // 0 is the false value that reads back as embed != 0 being false, so only rows not yet
        // marked by setEmbedded qualify.
        query.bindLong(1, 0);
        query.bindLong(2, limit);
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.database, query, false, null);
        try {
            int alarmMaxIndex = CursorUtil.getColumnIndexOrThrow(cursor, "app_alarm_max");
            int ellipsisIndex = CursorUtil.getColumnIndexOrThrow(cursor, "ellipsis");
            int emailIndex = CursorUtil.getColumnIndexOrThrow(cursor, "email");
            int gmsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "gms");
            int dauIndex = CursorUtil.getColumnIndexOrThrow(cursor, "app_dau");
            int sessionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "app_session");
            int embedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "embed");
            int emendationIndex = CursorUtil.getColumnIndexOrThrow(cursor, "emendation");
            // Sized from getCount so the list never has to grow. moveToNext, starting from before
            // the first row, walks every result.
            ArrayList entities = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                long alarmMax = cursor.getLong(alarmMaxIndex);
                String ellipsis = cursor.isNull(ellipsisIndex) ? null : cursor.getString(ellipsisIndex);
                long email = cursor.getLong(emailIndex);
                ConnectionType connectionType = this.networkTypeConverter.toConnectionType(cursor.getInt(gmsIndex));
                long dau = cursor.getLong(dauIndex);
                String session = cursor.isNull(sessionIndex) ? null : cursor.getString(sessionIndex);
                boolean embedded = cursor.getInt(embedIndex) != 0;
                entities.add(new NetworkingEntity(alarmMax, ellipsis, email, connectionType, dau, session, embedded, this.emendationConverter.toActionType(cursor.getInt(emendationIndex))));
            }
            return entities;
        } finally {
            cursor.close();
            query.release();
        }
    }

    /**
     * Binds key as the statement's only parameter and returns how many rows the SQL supplied by
     * DeleteOlderThanQuery removed or changed.
     */
    @Override
    public final int deleteByDauFromEnd(long key) {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = this.deleteStatementFactory.acquire();
        statement.bindLong(1, key);
        this.database.beginTransaction();
        try {
            int updated = statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
            return updated;
        } finally {
            this.database.endTransaction();
            // Releasing hands the statement back to its shared slot for the next call. Without it,
            // later acquires would keep compiling new statements.
            this.deleteStatementFactory.release(statement);
        }
    }

    /**
     * Builds one placeholder per list element. For [5, null, 9] the SQL becomes DELETE FROM
     * networking WHERE app_alarm_max IN (?,?,?), binding 5 at 1, NULL at 2 and 9 at 3. NULL never
     * equals a stored value, so only 5 and 9 can remove rows, and the number removed is returned.
     */
    @Override
    public final int deleteByAlarmMaxIn(List list) {
        this.database.assertNotSuspendingTransaction();
        StringBuilder builder = StringUtil.newStringBuilder();
        builder.append("DELETE FROM networking WHERE app_alarm_max IN (");
        StringUtil.appendPlaceholders(builder, list.size());
        builder.append(")");
        // Compiled per call because the number of placeholders follows the list size, so one
        // shared statement cannot fit every call.
        SupportSQLiteStatement statement = this.database.compileStatement(builder.toString());
        int index = 1;
        // Elements must be Long, and any other type fails with ClassCastException during this
        // loop. The index runs from 1 to keep pace with the placeholders.
        for (Long id : (List<Long>) list) {
            if (id == null) {
                statement.bindNull(index);
            } else {
                statement.bindLong(index, id.longValue());
            }
            index++;
        }
        this.database.beginTransaction();
        try {
            int updated = statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
            return updated;
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Writes the whole list through upsertAdapter in one transaction, so a failure on any element
     * keeps none of the batch. The ids are returned as the adapter gives them.
     */
    @Override
    public final List insertAllReturnIds(List list) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            List ids = this.upsertAdapter.insertAndReturnIdsList(list);
            this.database.setTransactionSuccessful();
            return ids;
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * LIMIT is bound to 1, so the list holds at most one row, the one with the highest app_dau. A
     * null ellipsis binds NULL, and since ellipsis = NULL is never true in SQL, the list then
     * comes back empty.
     */
    @Override
    public final List findByEllipsisAndEmendation(String ellipsis, int emendation) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM networking WHERE ellipsis = ? AND emendation = ? ORDER BY app_dau DESC LIMIT ?", 3);
        if (ellipsis == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, ellipsis);
        }
        // emendation is matched against the raw stored int without going through
        // emendationConverter.
        query.bindLong(2, emendation);
        query.bindLong(3, 1);
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.database, query, false, null);
        try {
            int alarmMaxIndex = CursorUtil.getColumnIndexOrThrow(cursor, "app_alarm_max");
            int ellipsisIndex = CursorUtil.getColumnIndexOrThrow(cursor, "ellipsis");
            int emailIndex = CursorUtil.getColumnIndexOrThrow(cursor, "email");
            int gmsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "gms");
            int dauIndex = CursorUtil.getColumnIndexOrThrow(cursor, "app_dau");
            int sessionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "app_session");
            int embedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "embed");
            int emendationIndex = CursorUtil.getColumnIndexOrThrow(cursor, "emendation");
            ArrayList entities = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                long alarmMax = cursor.getLong(alarmMaxIndex);
                String ellipsisValue = cursor.isNull(ellipsisIndex) ? null : cursor.getString(ellipsisIndex);
                long email = cursor.getLong(emailIndex);
                ConnectionType connectionType = this.networkTypeConverter.toConnectionType(cursor.getInt(gmsIndex));
                long dau = cursor.getLong(dauIndex);
                String session = cursor.isNull(sessionIndex) ? null : cursor.getString(sessionIndex);
                boolean embedded = cursor.getInt(embedIndex) != 0;
                entities.add(new NetworkingEntity(alarmMax, ellipsisValue, email, connectionType, dau, session, embedded, this.emendationConverter.toActionType(cursor.getInt(emendationIndex))));
            }
            return entities;
        } finally {
            cursor.close();
            query.release();
        }
    }

    /**
     * Like getNotEmbeddedTop without the embed filter. It returns up to limit rows from the whole
     * table, highest app_dau first.
     */
    @Override
    public final List getTopByDau(int limit) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM networking ORDER BY app_dau DESC LIMIT ?", 1);
        query.bindLong(1, limit);
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.database, query, false, null);
        try {
            int alarmMaxIndex = CursorUtil.getColumnIndexOrThrow(cursor, "app_alarm_max");
            int ellipsisIndex = CursorUtil.getColumnIndexOrThrow(cursor, "ellipsis");
            int emailIndex = CursorUtil.getColumnIndexOrThrow(cursor, "email");
            int gmsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "gms");
            int dauIndex = CursorUtil.getColumnIndexOrThrow(cursor, "app_dau");
            int sessionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "app_session");
            int embedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "embed");
            int emendationIndex = CursorUtil.getColumnIndexOrThrow(cursor, "emendation");
            ArrayList entities = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                long alarmMax = cursor.getLong(alarmMaxIndex);
                String ellipsis = cursor.isNull(ellipsisIndex) ? null : cursor.getString(ellipsisIndex);
                long email = cursor.getLong(emailIndex);
                ConnectionType connectionType = this.networkTypeConverter.toConnectionType(cursor.getInt(gmsIndex));
                long dau = cursor.getLong(dauIndex);
                String session = cursor.isNull(sessionIndex) ? null : cursor.getString(sessionIndex);
                boolean embedded = cursor.getInt(embedIndex) != 0;
                entities.add(new NetworkingEntity(alarmMax, ellipsis, email, connectionType, dau, session, embedded, this.emendationConverter.toActionType(cursor.getInt(emendationIndex))));
            }
            return entities;
        } finally {
            cursor.close();
            query.release();
        }
    }

    /**
     * Follows the same acquire, bind, execute and release cycle as deleteByDauFromEnd, using
     * deleteQuery, and returns the affected row count.
     */
    @Override
    public final int deleteEmbeddedBefore(long key) {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = this.deleteQuery.acquire();
        statement.bindLong(1, key);
        this.database.beginTransaction();
        try {
            int updated = statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
            return updated;
        } finally {
            this.database.endTransaction();
            this.deleteQuery.release(statement);
        }
    }

    /**
     * Returns up to limit rows for one app_session, highest app_dau first. A null session binds
     * NULL, which matches no row under SQL equality, so the list is empty.
     */
    @Override
    public final List findBySession(String session, int limit) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM networking WHERE app_session = ? ORDER BY app_dau DESC LIMIT ?", 2);
        if (session == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, session);
        }
        query.bindLong(2, limit);
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.database, query, false, null);
        try {
            int alarmMaxIndex = CursorUtil.getColumnIndexOrThrow(cursor, "app_alarm_max");
            int ellipsisIndex = CursorUtil.getColumnIndexOrThrow(cursor, "ellipsis");
            int emailIndex = CursorUtil.getColumnIndexOrThrow(cursor, "email");
            int gmsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "gms");
            int dauIndex = CursorUtil.getColumnIndexOrThrow(cursor, "app_dau");
            int sessionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "app_session");
            int embedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "embed");
            int emendationIndex = CursorUtil.getColumnIndexOrThrow(cursor, "emendation");
            ArrayList entities = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                long alarmMax = cursor.getLong(alarmMaxIndex);
                String ellipsis = cursor.isNull(ellipsisIndex) ? null : cursor.getString(ellipsisIndex);
                long email = cursor.getLong(emailIndex);
                ConnectionType connectionType = this.networkTypeConverter.toConnectionType(cursor.getInt(gmsIndex));
                long dau = cursor.getLong(dauIndex);
                String sessionValue = cursor.isNull(sessionIndex) ? null : cursor.getString(sessionIndex);
                boolean embedded = cursor.getInt(embedIndex) != 0;
                entities.add(new NetworkingEntity(alarmMax, ellipsis, email, connectionType, dau, sessionValue, embedded, this.emendationConverter.toActionType(cursor.getInt(emendationIndex))));
            }
            return entities;
        } finally {
            cursor.close();
            query.release();
        }
    }

    /**
     * Batch form of insertIgnore: the list goes through insertAdapter inside one transaction, so a
     * failure keeps nothing, and the adapter's ids are returned.
     */
    @Override
    public final List insertIgnoreAllReturnIds(List list) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            List ids = this.insertAdapter.insertAndReturnIdsList(list);
            this.database.setTransactionSuccessful();
            return ids;
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Marks the listed app_alarm_max rows as embedded, and the list must be an ArrayList or the
     * cast throws. For ids [7, 8] the SQL is UPDATE networking SET embed = ? WHERE app_alarm_max
     * in (?,?), with 1 bound at 1, 7 at 2 and 8 at 3. The number of updated rows is returned.
     */
    @Override
    public final int setEmbedded(List list) {
        this.database.assertNotSuspendingTransaction();
        StringBuilder builder = StringUtil.newStringBuilder();
        builder.append("UPDATE networking SET embed = ");
        builder.append("?");
        builder.append(" WHERE app_alarm_max in (");
        ArrayList ids = (ArrayList) list;
        StringUtil.appendPlaceholders(builder, ids.size());
        builder.append(")");
        SupportSQLiteStatement statement = this.database.compileStatement(builder.toString());
        // Binding 1 makes embed read back as true, which removes these rows from
        // getNotEmbeddedTop's embed = 0 filter.
        statement.bindLong(1, 1);
        // Ids start at position 2 because position 1 holds the embed value.
        int index = 2;
        for (Long id : (ArrayList<Long>) ids) {
            if (id == null) {
                statement.bindNull(index);
            } else {
                statement.bindLong(index, id.longValue());
            }
            index++;
        }
        this.database.beginTransaction();
        try {
            int updated = statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
            return updated;
        } finally {
            this.database.endTransaction();
        }
    }
}
