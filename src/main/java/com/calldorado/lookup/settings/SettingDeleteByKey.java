/*
 * A Room adapter that deletes one settings row per SessionRecord by matching app_alarm_max against
 * the record's createdAt. Before each deletion, bind fills the statement's only placeholder.
 */
package com.calldorado.lookup.settings;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;
import com.calldorado.lookup.session2.SessionRecord;

public final class SettingDeleteByKey extends EntityDeletionOrUpdateAdapter<SessionRecord> {
    @Override
    public void bind(SupportSQLiteStatement supportSQLiteStatement, SessionRecord sessionRecord) {
        // createdAt is compared with app_alarm_max, the same column that the insert adapters fill
        // from createdAt.
        supportSQLiteStatement.bindLong(1, sessionRecord.createdAt);
    }

    public SettingDeleteByKey(RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        return "DELETE FROM `settings` WHERE `app_alarm_max` = ?";
    }
}
