/*
 * A reusable Room statement that deletes settings rows whose app_dau is strictly below the single
 * bound value. Rows with an equal app_dau are kept.
 */
package com.calldorado.lookup.settings;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class SettingDeleteBeforeDau extends SharedSQLiteStatement {
    public SettingDeleteBeforeDau(RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        return "DELETE FROM settings WHERE app_dau < ?";
    }
}
