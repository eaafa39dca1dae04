/*
 * Room shared statement that removes every row of the networking table. Room compiles
 * createQuery's SQL once and reuses it between acquire and release.
 */
package com.calldorado.lookup.dao2;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteAllNetworkingQuery extends SharedSQLiteStatement {
    public DeleteAllNetworkingQuery(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM networking";
    }
}
