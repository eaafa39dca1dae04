/*
 * Room update adapter that overwrites every column of the comment row whose app_alarm_max equals
 * the snapshot's timestamp. bind fills sixteen slots: the first fifteen are the SET values in
 * column order and the sixteenth is the WHERE key. UPDATE OR ABORT makes a constraint violation
 * cancel this statement's changes and raise an error, instead of skipping or replacing rows.
 */
package com.calldorado.lookup.comment.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;
import com.calldorado.lookup.callback.model.SettingsSnapshot;

public final class CommentUpdateAdapter extends EntityDeletionOrUpdateAdapter<SettingsSnapshot> {
    public CommentUpdateAdapter(RoomDatabase database) {
        super(database);
    }

    @Override // androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        // Unlike the insert adapters there is no nullif, so a timestamp of 0 writes and matches
        // the literal 0, and a row whose key an insert stored as NULL is never found here.
        return "UPDATE OR ABORT `comment` SET `app_alarm_max` = ?,`communication` = ?,`cipher` = ?,`concealment` = ?,`compositor` = ?,`carry` = ?,`chorus_actions` = ?,`copy` = ?,`codex` = ?,`commentary` = ?,`commentate` = ?,`commentator` = ?,`app_dau` = ?,`app_session` = ?,`convey` = ? WHERE `app_alarm_max` = ?";
    }

    @Override
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, SettingsSnapshot settingsSnapshot) {
        long timestamp = settingsSnapshot.timestamp;
        // Slot 1 rewrites the key with the same timestamp used in slot 16, so the matched row
        // keeps its key; if no row has that key, nothing changes.
        supportSQLiteStatement.bindLong(1, timestamp);
        String text = settingsSnapshot.text;
        // A null String field is written as SQL NULL, which clears that column.
        if (text == null) {
            supportSQLiteStatement.bindNull(2);
        } else {
            supportSQLiteStatement.bindString(2, text);
        }
        String label = settingsSnapshot.label;
        if (label == null) {
            supportSQLiteStatement.bindNull(3);
        } else {
            supportSQLiteStatement.bindString(3, label);
        }
        String detail = settingsSnapshot.detail;
        if (detail == null) {
            supportSQLiteStatement.bindNull(4);
        } else {
            supportSQLiteStatement.bindString(4, detail);
        }
        String url = settingsSnapshot.url;
        if (url == null) {
            supportSQLiteStatement.bindNull(5);
        } else {
            supportSQLiteStatement.bindString(5, url);
        }
        String source = settingsSnapshot.source;
        if (source == null) {
            supportSQLiteStatement.bindNull(6);
        } else {
            supportSQLiteStatement.bindString(6, source);
        }
        String status = settingsSnapshot.status;
        if (status == null) {
            supportSQLiteStatement.bindNull(7);
        } else {
            supportSQLiteStatement.bindString(7, status);
        }
        String category = settingsSnapshot.category;
        if (category == null) {
            supportSQLiteStatement.bindNull(8);
        } else {
            supportSQLiteStatement.bindString(8, category);
        }
        supportSQLiteStatement.bindLong(9, settingsSnapshot.priority);
        String code = settingsSnapshot.code;
        if (code == null) {
            supportSQLiteStatement.bindNull(10);
        } else {
            supportSQLiteStatement.bindString(10, code);
        }
        // Booleans are bound as 1 or 0.
        supportSQLiteStatement.bindLong(11, settingsSnapshot.enabled ? 1 : 0);
        supportSQLiteStatement.bindLong(12, settingsSnapshot.visible ? 1 : 0);
        supportSQLiteStatement.bindLong(13, settingsSnapshot.expiresAt);
        String token = settingsSnapshot.token;
        if (token == null) {
            supportSQLiteStatement.bindNull(14);
        } else {
            supportSQLiteStatement.bindString(14, token);
        }
        String payload = settingsSnapshot.payload;
        if (payload == null) {
            supportSQLiteStatement.bindNull(15);
        } else {
            supportSQLiteStatement.bindString(15, payload);
        }
        // The key has to be bound a second time: if slot 16 were left unbound it would be NULL,
        // and app_alarm_max = NULL matches no row.
        supportSQLiteStatement.bindLong(16, settingsSnapshot.timestamp);
    }
}
