/*
 * A reusable Room statement that deletes settings rows that have embed set to 1 and an app_dau
 * strictly below the bound value.
 */
package com.calldorado.lookup.settings;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class SettingDeleteEmbeddedStale extends SharedSQLiteStatement {
    public SettingDeleteEmbeddedStale(RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        return "DELETE FROM settings WHERE embed = 1 AND app_dau < ?";
    }
}
