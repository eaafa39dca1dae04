/*
 * Reusable Room statement that deletes comment rows whose app_dau is strictly below one bound
 * value; for example, 100 deletes 99 but keeps 100 and NULL rows.
 */
package com.calldorado.lookup.comment.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteCommentsBeforeDauStatement extends SharedSQLiteStatement {
    public DeleteCommentsBeforeDauStatement(RoomDatabase database) {
        super(database);
    }

    @Override // androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        return "DELETE FROM comment WHERE app_dau < ?";
    }
}
