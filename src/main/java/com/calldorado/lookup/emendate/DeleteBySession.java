/*
 * Reusable Room statement deleting emendate rows whose app_session equals the string the caller
 * binds at position 1.
 */
package com.calldorado.lookup.emendate;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteBySession extends SharedSQLiteStatement {
    @Override
    public final String createQuery() {
        return "DELETE FROM emendate WHERE app_session = ?";
    }

    public DeleteBySession(RoomDatabase database) {
        super(database);
    }
}
