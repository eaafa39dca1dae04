/*
 * Deletes original_sender rows whose app_dau matches the bound value. The IN list holds one
 * placeholder, so it acts as equality.
 */
package com.calldorado.lookup.dao2;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class OriginalSenderDeleteByDau extends SharedSQLiteStatement {
	public OriginalSenderDeleteByDau(RoomDatabase database) {
		super(database);
	}

	@Override
	public final String createQuery() {
		return "DELETE FROM original_sender WHERE app_dau IN (?)";
	}
}
