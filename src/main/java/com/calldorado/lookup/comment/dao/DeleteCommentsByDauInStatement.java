/*
 * Reusable Room statement that deletes comment rows whose app_dau matches one bound value; the IN
 * list holds a single placeholder, so it acts as an equality test.
 */
package com.calldorado.lookup.comment.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteCommentsByDauInStatement extends SharedSQLiteStatement {
    public DeleteCommentsByDauInStatement(RoomDatabase database) {
        super(database);
    }

    @Override // androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        return "DELETE FROM comment WHERE app_dau IN (?)";
    }
}
