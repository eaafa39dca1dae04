package com.calldorado.lookup.loader

import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper.Callback
import android.database.sqlite.SQLiteException

/**
 * A [Callback] that deletes all rows of [tablesToClear] when the database is upgraded
 * and forwards every callback to [delegate].
 */
class TableClearingCallback(val tablesToClear: Set<String>, val delegate: Callback) :
    Callback(delegate.version) {
    override fun onCreate(database: SupportSQLiteDatabase) = delegate.onCreate(database)

    override fun onDowngrade(database: SupportSQLiteDatabase, oldVersion: Int, newVersion: Int) =
        delegate.onDowngrade(database, oldVersion, newVersion)

    /**
     * Rows are emptied only when the version rises, and before the delegate migrates, so the
     * delegate sees cleared tables.
     */
    override fun onUpgrade(db: SupportSQLiteDatabase, oldVersion: Int, newVersion: Int) {
        if (newVersion > oldVersion) {
            tablesToClear.forEach {
                try {
                    // The where clause "1" matches every row, emptying the table but keeping its
                    // schema.
                    db.delete(it, "1", null)
                } catch (e: SQLiteException) {
                    // Only errors that mention the table itself are ignored
                    if (!e.toString().contains(it)) {
                        // Any other SQLite error aborts the upgrade.
                        throw e
                    }
                }

            }
        }
        // Runs even when nothing was cleared.
        delegate.onUpgrade(db, oldVersion, newVersion)
    }

    override fun onOpen(db: SupportSQLiteDatabase) = delegate.onOpen(db)

    override fun onConfigure(db: SupportSQLiteDatabase) = delegate.onConfigure(db)

    override fun onCorruption(db: SupportSQLiteDatabase) = delegate.onCorruption(db)
}
