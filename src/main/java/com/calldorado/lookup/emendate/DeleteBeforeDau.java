/*
 * Reusable Room statement deleting emendate rows whose app_dau is below the bound value, for
 * example every row under 100.
 */
package com.calldorado.lookup.emendate;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteBeforeDau extends SharedSQLiteStatement {
    @Override
    public final String createQuery() {
        return "DELETE FROM emendate WHERE app_dau < ?";
    }

    public DeleteBeforeDau(RoomDatabase database) {
        super(database);
    }
}
