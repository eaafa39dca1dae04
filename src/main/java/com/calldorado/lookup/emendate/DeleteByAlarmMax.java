/*
 * Reusable Room statement deleting emendate rows whose app_alarm_max equals the single value the
 * caller binds at position 1.
 */
package com.calldorado.lookup.emendate;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteByAlarmMax extends SharedSQLiteStatement {
    @Override
    public final String createQuery() {
        return "DELETE FROM emendate WHERE app_alarm_max = ?";
    }

    public DeleteByAlarmMax(RoomDatabase database) {
        super(database);
    }
}
