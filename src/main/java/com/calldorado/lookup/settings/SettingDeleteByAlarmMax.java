/*
 * A reusable Room statement that deletes settings rows whose app_alarm_max equals the bound value.
 * If no row matches, nothing is deleted.
 */
package com.calldorado.lookup.settings;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class SettingDeleteByAlarmMax extends SharedSQLiteStatement {
    public SettingDeleteByAlarmMax(RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        return "DELETE FROM settings WHERE app_alarm_max = ?";
    }
}
