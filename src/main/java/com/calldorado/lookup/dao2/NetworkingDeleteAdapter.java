/*
 * Room deletion adapter that removes one networking row whose app_alarm_max equals the entity's
 * appAlarmMax.
 */
package com.calldorado.lookup.dao2;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.calldorado.lookup.state.base.NetworkingEntity;

public final class NetworkingDeleteAdapter extends EntityDeletionOrUpdateAdapter {
	public NetworkingDeleteAdapter(RoomDatabase database) {
		super(database);
	}

	@Override
	public final void bind(SupportSQLiteStatement supportSQLiteStatement, Object obj) {
		// Only placeholder 1, the key, is bound. The other entity fields play no part in the
		// delete.
		supportSQLiteStatement.bindLong(1, ((NetworkingEntity) obj).appAlarmMax);
	}

	@Override
	public final String createQuery() {
		return "DELETE FROM `networking` WHERE `app_alarm_max` = ?";
	}
}
