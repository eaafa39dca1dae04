/*
 * Writes SessionRecord objects into the settings table with INSERT OR REPLACE. When a row with a
 * conflicting key exists, SQLite deletes it and stores the new record in its place. Room compiles
 * the SQL from createQuery and calls bind once per record to fill the thirteen placeholders in
 * column order. Each absent nullable field becomes SQL NULL, and booleans become 0 or 1.
 */
package com.calldorado.lookup.settings;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;
import com.calldorado.lookup.session2.SessionRecord;

public final class SettingInsertReplace extends EntityInsertionAdapter<SessionRecord> {
    @Override
    public void bind(SupportSQLiteStatement supportSQLiteStatement, SessionRecord sessionRecord) {
        // createdAt passes through nullif(?, 0), so a value of 0 is stored as NULL in
        // app_alarm_max while, for example, 7 is stored as 7.
        supportSQLiteStatement.bindLong(1, sessionRecord.createdAt);
        supportSQLiteStatement.bindLong(2, sessionRecord.updatedAt);
        String title = sessionRecord.title;
        if (title == null) {
            // Absent strings are bound with bindNull rather than handed to bindString.
            // Description, category, notes and tag below follow the same pattern.
            supportSQLiteStatement.bindNull(3);
        } else {
            supportSQLiteStatement.bindString(3, title);
        }
        String description = sessionRecord.description;
        if (description == null) {
            supportSQLiteStatement.bindNull(4);
        } else {
            supportSQLiteStatement.bindString(4, description);
        }
        Integer priority = sessionRecord.priority;
        if (priority == null) {
            supportSQLiteStatement.bindNull(5);
        } else {
            // Boxed numbers are unboxed and widened to long, so a priority of 5 binds as 5L. A
            // null priority binds NULL instead.
            supportSQLiteStatement.bindLong(5, (long) priority.intValue());
        }
        String category = sessionRecord.category;
        if (category == null) {
            supportSQLiteStatement.bindNull(6);
        } else {
            supportSQLiteStatement.bindString(6, category);
        }
        Long deadline = sessionRecord.deadline;
        if (deadline == null) {
            supportSQLiteStatement.bindNull(7);
        } else {
            supportSQLiteStatement.bindLong(7, deadline.longValue());
        }
        supportSQLiteStatement.bindLong(8, sessionRecord.startTime);
        supportSQLiteStatement.bindLong(9, sessionRecord.endTime);
        // Booleans map to 1 for true and 0 for false, both here and for archived at index 12.
        supportSQLiteStatement.bindLong(10, sessionRecord.completed ? 1 : 0);
        String notes = sessionRecord.notes;
        if (notes == null) {
            supportSQLiteStatement.bindNull(11);
        } else {
            supportSQLiteStatement.bindString(11, notes);
        }
        supportSQLiteStatement.bindLong(12, sessionRecord.archived ? 1 : 0);
        String tag = sessionRecord.tag;
        if (tag == null) {
            supportSQLiteStatement.bindNull(13);
        } else {
            supportSQLiteStatement.bindString(13, tag);
        }
    }

    public SettingInsertReplace(RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        // The column list order must stay aligned with bind: index 2 is app_dau from updatedAt,
        // and index 13 is app_session from tag.
        return "INSERT OR REPLACE INTO `settings` (`app_alarm_max`,`app_dau`,`amendment`,`authors`,`authors_proof`,`avatar`,`inputfile`,`items`,`download`,`enable`,`local`,`embed`,`app_session`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?)";
    }
}
