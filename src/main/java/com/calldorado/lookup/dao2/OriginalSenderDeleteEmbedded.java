/*
 * Reusable Room statement that deletes original_sender rows flagged embed = 1 whose app_dau is
 * below the bound argument.
 */
package com.calldorado.lookup.dao2;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class OriginalSenderDeleteEmbedded extends SharedSQLiteStatement {
	public OriginalSenderDeleteEmbedded(RoomDatabase database) {
		super(database);
	}

	@Override
	public final String createQuery() {
		return "DELETE FROM original_sender WHERE embed = 1 AND app_dau < ?";
	}
}
