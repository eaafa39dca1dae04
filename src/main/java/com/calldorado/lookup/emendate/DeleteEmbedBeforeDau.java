/*
 * Reusable Room statement deleting only rows that have embed equal to 1 and an app_dau below the
 * bound value.
 */
package com.calldorado.lookup.emendate;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteEmbedBeforeDau extends SharedSQLiteStatement {
    @Override
    public final String createQuery() {
        return "DELETE FROM emendate WHERE embed = 1 AND app_dau < ?";
    }

    public DeleteEmbedBeforeDau(RoomDatabase database) {
        super(database);
    }
}
