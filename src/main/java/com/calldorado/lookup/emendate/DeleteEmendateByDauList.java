/*
 * Reusable Room statement deleting by app_dau; its single placeholder holds one value, so IN (?)
 * matches rows with that one app_dau.
 */
package com.calldorado.lookup.emendate;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteEmendateByDauList extends SharedSQLiteStatement {
    @Override
    public final String createQuery() {
        return "DELETE FROM emendate WHERE app_dau IN (?)";
    }

    public DeleteEmendateByDauList(RoomDatabase database) {
        super(database);
    }
}
