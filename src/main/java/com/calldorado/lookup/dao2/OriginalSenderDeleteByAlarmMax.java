/*
 * Reusable Room statement that deletes original_sender rows whose app_alarm_max equals the one
 * bound argument.
 */
package com.calldorado.lookup.dao2;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class OriginalSenderDeleteByAlarmMax extends SharedSQLiteStatement {
	public OriginalSenderDeleteByAlarmMax(RoomDatabase database) {
		super(database);
	}

	@Override
	public final String createQuery() {
		return "DELETE FROM original_sender WHERE app_alarm_max = ?";
	}
}
