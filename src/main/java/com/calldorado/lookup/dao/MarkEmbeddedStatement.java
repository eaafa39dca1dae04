package com.calldorado.lookup.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class MarkEmbeddedStatement extends SharedSQLiteStatement {
    public MarkEmbeddedStatement(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "UPDATE recent_actions SET embed = 1 WHERE app_alarm_max = ?";
    }
}
