/*
 * Reusable Room statement that deletes networking rows flagged embed = 1 whose app_dau is below
 * the one bound argument.
 */
package com.calldorado.lookup.dao2;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class NetworkingDeleteEmbedded extends SharedSQLiteStatement {
	public NetworkingDeleteEmbedded(RoomDatabase database) {
		super(database);
	}

	@Override
	public final String createQuery() {
		return "DELETE FROM networking WHERE embed = 1 AND app_dau < ?";
	}
}
