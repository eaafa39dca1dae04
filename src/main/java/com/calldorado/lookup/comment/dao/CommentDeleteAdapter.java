/*
 * Room deletion adapter that removes the comment row whose app_alarm_max equals a snapshot's
 * timestamp.
 */
package com.calldorado.lookup.comment.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;
import com.calldorado.lookup.callback.model.SettingsSnapshot;

public final class CommentDeleteAdapter extends EntityDeletionOrUpdateAdapter<SettingsSnapshot> {
    public CommentDeleteAdapter(RoomDatabase database) {
        super(database);
    }

    @Override // androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        return "DELETE FROM `comment` WHERE `app_alarm_max` = ?";
    }

    @Override
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, SettingsSnapshot settingsSnapshot) {
        // Only the key is bound, and there is no nullif here, so a timestamp of 0 matches rows
        // storing 0 but never rows whose key is NULL.
        supportSQLiteStatement.bindLong(1, settingsSnapshot.timestamp);
    }
}
