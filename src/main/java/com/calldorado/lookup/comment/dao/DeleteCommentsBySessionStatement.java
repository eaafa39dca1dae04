/*
 * Reusable Room statement that deletes every comment row whose app_session equals the one bound
 * value, which inserts take from a snapshot's token.
 */
package com.calldorado.lookup.comment.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteCommentsBySessionStatement extends SharedSQLiteStatement {
    public DeleteCommentsBySessionStatement(RoomDatabase database) {
        super(database);
    }

    @Override // androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        return "DELETE FROM comment WHERE app_session = ?";
    }
}
