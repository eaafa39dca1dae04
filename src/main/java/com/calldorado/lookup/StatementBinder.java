/*
 * Binds SQL NULL to four given parameter indices of a prepared statement, in order; SQLite indices
 * start at 1.
 */
package com.calldorado.lookup;

import androidx.sqlite.db.SupportSQLiteStatement;

public abstract class StatementBinder {

    public static void bindNulls(SupportSQLiteStatement stmt, int slot1, int slot2, int slot3,
                                 int slot4) {
        stmt.bindNull(slot1);
        stmt.bindNull(slot2);
        stmt.bindNull(slot3);
        stmt.bindNull(slot4);
    }
}
