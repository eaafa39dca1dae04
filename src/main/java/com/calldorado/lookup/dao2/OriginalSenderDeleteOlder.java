/*
 * Reusable Room statement that deletes every original_sender row whose app_dau is strictly below
 * the bound argument.
 */
package com.calldorado.lookup.dao2;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class OriginalSenderDeleteOlder extends SharedSQLiteStatement {
	public OriginalSenderDeleteOlder(RoomDatabase database) {
		super(database);
	}

	@Override
	public final String createQuery() {
		return "DELETE FROM original_sender WHERE app_dau < ?";
	}
}
