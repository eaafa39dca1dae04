// Stand-in for the maker's analytics SDK (doralytics): the Room database that holds the dora_events
// table of app.telmefen.events (the hand-written EventsDBHolder_Impl beside it builds it).
package com.calldorado.doralytics.sdk.database.event;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import app.telmefen.events.EventDao;
import app.telmefen.events.EventsDbManager;

public abstract class EventsDBHolder extends RoomDatabase {
    public static final String DB_NAME = "dora_events.db";

    public abstract EventDao eventDao();

    public static EventsDBHolder create(Context context) {
        return Room.databaseBuilder(context.getApplicationContext(), EventsDBHolder.class, DB_NAME)
                .addMigrations(EventsDbManager.MIGRATION_3_4)
                .allowMainThreadQueries()
                .build();
    }
}
