/*
 * Reusable Room statement that deletes original_sender rows whose app_session equals the one bound
 * string.
 */
package com.calldorado.lookup.dao2;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class OriginalSenderDeleteBySession extends SharedSQLiteStatement {
	public OriginalSenderDeleteBySession(RoomDatabase database) {
		super(database);
	}

	@Override
	public final String createQuery() {
		return "DELETE FROM original_sender WHERE app_session = ?";
	}
}
