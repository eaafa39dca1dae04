/*
 * Room deletion adapter that removes the original_sender row whose app_alarm_max equals the
 * LookupSource's appAlarmMax.
 */
package com.calldorado.lookup.dao2;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.calldorado.lookup.state.LookupSource;

public final class OriginalSenderDeleteAdapter extends EntityDeletionOrUpdateAdapter {
	public OriginalSenderDeleteAdapter(RoomDatabase database) {
		super(database);
	}

	@Override
	public final void bind(SupportSQLiteStatement supportSQLiteStatement, Object obj) {
		// Placeholder 1 is the only parameter; no other field of the source affects the delete.
		supportSQLiteStatement.bindLong(1, ((LookupSource) obj).appAlarmMax);
	}

	@Override
	public final String createQuery() {
		return "DELETE FROM `original_sender` WHERE `app_alarm_max` = ?";
	}
}
