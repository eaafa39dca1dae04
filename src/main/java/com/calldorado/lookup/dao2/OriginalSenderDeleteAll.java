/*
 * Reusable Room statement that takes no arguments and empties the whole original_sender table.
 */
package com.calldorado.lookup.dao2;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class OriginalSenderDeleteAll extends SharedSQLiteStatement {
	public OriginalSenderDeleteAll(RoomDatabase database) {
		super(database);
	}

	@Override
	public final String createQuery() {
		return "DELETE FROM original_sender";
	}
}
