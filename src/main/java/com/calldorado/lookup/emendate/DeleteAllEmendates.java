/*
 * Reusable Room statement that deletes every row of the emendate table; Room compiles it once and
 * reuses it.
 */
package com.calldorado.lookup.emendate;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteAllEmendates extends SharedSQLiteStatement {
    @Override
    public final String createQuery() {
        return "DELETE FROM emendate";
    }

    public DeleteAllEmendates(RoomDatabase database) {
        super(database);
    }
}
