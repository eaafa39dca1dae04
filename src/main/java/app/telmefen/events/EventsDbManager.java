/*
 * Holds one shared EventsDBHolder reference through an enum singleton and defines the schema
 * migration from version 3 to 4.
 */
package app.telmefen.events;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.calldorado.doralytics.sdk.database.event.EventsDBHolder;

public enum EventsDbManager {
    INSTANCE;
    public EventsDBHolder eventsDbHolder;

    public static final Migration MIGRATION_3_4 = new Migration(3, 4) {
        @Override
        public void migrate(final SupportSQLiteDatabase database) {
            // Existing rows get NULL in the new column.
            database.execSQL("ALTER TABLE dora_events  ADD COLUMN config_version TEXT");
        }
    };

}
