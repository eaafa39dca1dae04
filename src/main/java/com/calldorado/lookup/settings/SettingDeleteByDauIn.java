/*
 * A reusable Room statement that deletes settings rows whose app_dau equals the single placeholder
 * bound inside the IN list.
 */
package com.calldorado.lookup.settings;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class SettingDeleteByDauIn extends SharedSQLiteStatement {
    public SettingDeleteByDauIn(RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        return "DELETE FROM settings WHERE app_dau IN (?)";
    }
}
