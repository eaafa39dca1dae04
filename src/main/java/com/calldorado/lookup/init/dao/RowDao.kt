package com.calldorado.lookup.init.dao

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import androidx.room.RoomDatabase
import androidx.sqlite.db.SimpleSQLiteQuery
import com.calldorado.lookup.resolver.Action
import com.calldorado.lookup.resolver.ActionTypeConverter
import com.calldorado.lookup.state.ActionType

/**
 * The store of one event-row table (app_alarm_max id, ellipsis name, email time, app_dau time,
 * app_session formatted time, embed uploaded flag, emendation kind), for the tables whose DAO
 * was not kept. An app_alarm_max of 0 lets SQLite pick the id.
 */
abstract class RowDao<T : Action>(@JvmField val database: RoomDatabase, protected val table: String) : BaseDao() {
    @JvmField val actionTypeConverter = ActionTypeConverter()

    /** The row's columns besides the common ones. */
    protected open fun extra(row: T, values: ContentValues) {}

    /** The common columns' values, in the order the table lists them. */
    protected open fun fields(row: T): Array<Any?> = throw UnsupportedOperationException(table)

    protected open fun read(c: Cursor, id: Long, ellipsis: String?, email: Long, dau: Long, session: String?, embed: Boolean, kind: ActionType): T =
        throw UnsupportedOperationException(table)

    /** A table with other columns than the event row's overrides values and row. */
    protected open fun values(action: Action?): ContentValues {
        @Suppress("UNCHECKED_CAST") val row = action as T
        val f = fields(row)
        val v = ContentValues()
        if (f[0] as Long != 0L) v.put("app_alarm_max", f[0] as Long)
        v.put("ellipsis", f[1] as String?)
        v.put("email", f[2] as Long)
        v.put("app_dau", f[3] as Long)
        v.put("app_session", f[4] as String?)
        v.put("embed", if (f[5] as Boolean) 1 else 0)
        v.put("emendation", (f[6] as ActionType).code)
        extra(row, v)
        return v
    }

    private fun db() = database.openHelper.writableDatabase

    protected fun <R> inTransaction(block: () -> R): R {
        database.beginTransaction()
        try {
            return block().also { database.setTransactionSuccessful() }
        } finally {
            database.endTransaction()
        }
    }

    private fun write(action: Action?, conflict: Int) = db().insert(table, conflict, values(action))

    private fun select(sql: String, vararg args: Any?): List<T> {
        val c = database.query(SimpleSQLiteQuery("SELECT * FROM $table $sql", args))
        c.use {
            val rows = ArrayList<T>(it.count)
            while (it.moveToNext()) rows.add(row(it))
            return rows
        }
    }

    protected open fun row(c: Cursor): T = read(c, c.getLong(c.getColumnIndexOrThrow("app_alarm_max")),
        c.getString(c.getColumnIndexOrThrow("ellipsis")), c.getLong(c.getColumnIndexOrThrow("email")),
        c.getLong(c.getColumnIndexOrThrow("app_dau")), c.getString(c.getColumnIndexOrThrow("app_session")),
        c.getInt(c.getColumnIndexOrThrow("embed")) != 0,
        actionTypeConverter.toActionType(c.getInt(c.getColumnIndexOrThrow("emendation"))))

    private fun placeholders(ids: List<Long?>) = ids.joinToString(",") { "?" }

    override fun insert(action: Action?): Long = inTransaction { write(action, SQLiteDatabase.CONFLICT_REPLACE) }

    override fun insertIgnore(action: Action?): Long = inTransaction { write(action, SQLiteDatabase.CONFLICT_IGNORE) }

    override fun insertAllReturnIds(list: List<Action?>?): List<Long> =
        inTransaction { list!!.map { write(it, SQLiteDatabase.CONFLICT_REPLACE) } }

    override fun insertIgnoreAllReturnIds(list: List<Action?>?): List<Long> =
        inTransaction { list!!.map { write(it, SQLiteDatabase.CONFLICT_IGNORE) } }

    override fun update(action: Action?): Int = inTransaction {
        val v = values(action)
        db().update(table, SQLiteDatabase.CONFLICT_ABORT, v, "app_alarm_max = ?", arrayOf(v.getAsLong("app_alarm_max")))
    }

    override fun deleteByDauFromEnd(before: Long): Int = inTransaction { db().delete(table, "app_dau < ?", arrayOf(before)) }

    override fun deleteByAlarmMaxIn(ids: List<Long?>?): Int =
        inTransaction { db().delete(table, "app_alarm_max IN (${placeholders(ids!!)})", ids.toTypedArray()) }

    override fun findNearestByEmail(email: Long): Action? = select("ORDER BY ABS(email - ?) ASC LIMIT 1", email).firstOrNull()

    override fun findNearestByEllipsis(email: Long, ellipsis: String?): Any? =
        select("WHERE ellipsis = ? ORDER BY ABS(email - ?) ASC LIMIT 1", ellipsis, email).firstOrNull()

    override fun findByAlarmMax(id: Long): Action? = select("WHERE app_alarm_max = ?", id).firstOrNull()

    override fun setEmbedded(ids: List<Long?>?): Int = inTransaction {
        val v = ContentValues()
        v.put("embed", 1)
        db().update(table, SQLiteDatabase.CONFLICT_ABORT, v, "app_alarm_max IN (${placeholders(ids!!)})", ids.toTypedArray())
    }

    override fun getTopByDau(limit: Int): List<Action?> = select("ORDER BY app_dau DESC LIMIT ?", limit)

    override fun findByEllipsisAndEmendation(ellipsis: String?, emendation: Int): List<Action?> =
        select("WHERE ellipsis = ? AND emendation = ? ORDER BY app_dau DESC LIMIT 1", ellipsis, emendation)

    override fun getNotEmbeddedTop(limit: Int): List<Action?> = select("WHERE embed = 0 ORDER BY app_dau DESC LIMIT ?", limit)

    override fun findBySession(session: String?, limit: Int): List<Action?> =
        select("WHERE app_session = ? ORDER BY app_dau DESC LIMIT ?", session, limit)

    override fun deleteEmbeddedBefore(before: Long): Int =
        inTransaction { db().delete(table, "embed = 1 AND app_dau < ?", arrayOf(before)) }
}
