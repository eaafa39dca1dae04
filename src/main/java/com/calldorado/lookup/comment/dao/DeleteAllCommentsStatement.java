/*
 * Reusable Room statement that empties the comment table; it has no placeholders, so callers run
 * it without binding anything.
 */
package com.calldorado.lookup.comment.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteAllCommentsStatement extends SharedSQLiteStatement {
    public DeleteAllCommentsStatement(RoomDatabase database) {
        super(database);
    }

    @Override // androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        return "DELETE FROM comment";
    }
}
