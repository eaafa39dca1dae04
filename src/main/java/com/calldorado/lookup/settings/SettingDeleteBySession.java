/*
 * A reusable Room statement that deletes settings rows whose app_session equals the bound value.
 * The insert adapters fill that column from a record's tag.
 */
package com.calldorado.lookup.settings;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class SettingDeleteBySession extends SharedSQLiteStatement {
    public SettingDeleteBySession(RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        return "DELETE FROM settings WHERE app_session = ?";
    }
}
