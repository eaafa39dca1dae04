package com.calldorado.lookup.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class ResetStatement extends SharedSQLiteStatement {
    public ResetStatement(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "UPDATE recent_actions SET embed = 0";
    }
}
