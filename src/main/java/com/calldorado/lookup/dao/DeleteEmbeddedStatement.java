/*
 * Supplies the reusable SQL that RecentActionDao.deleteEmbeddedBefore runs to remove embedded
 * recent_actions rows whose app_dau is below the bound value.
 */
package com.calldorado.lookup.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteEmbeddedStatement extends SharedSQLiteStatement {
    public DeleteEmbeddedStatement(RoomDatabase database) {
        super(database);
    }

    @Override // androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        // The single placeholder is the app_dau bound. For example, binding 100 removes a row with
        // embed 1 and app_dau 99, but keeps a row with app_dau 100 and any row with embed 0.
        return "DELETE FROM recent_actions WHERE embed = 1 AND app_dau < ?";
    }
}
