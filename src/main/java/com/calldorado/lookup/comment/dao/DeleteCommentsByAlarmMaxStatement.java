/*
 * Reusable Room statement that deletes the comment rows whose app_alarm_max equals the single
 * bound value; a bound 0 never matches NULL keys.
 */
package com.calldorado.lookup.comment.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteCommentsByAlarmMaxStatement extends SharedSQLiteStatement {
    public DeleteCommentsByAlarmMaxStatement(RoomDatabase database) {
        super(database);
    }

    @Override // androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        return "DELETE FROM comment WHERE app_alarm_max = ?";
    }
}
