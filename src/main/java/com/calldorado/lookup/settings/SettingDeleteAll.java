/*
 * A reusable Room statement that removes every row of the settings table. It binds no arguments
 * before execution.
 */
package com.calldorado.lookup.settings;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class SettingDeleteAll extends SharedSQLiteStatement {
    public SettingDeleteAll(RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        return "DELETE FROM settings";
    }
}
