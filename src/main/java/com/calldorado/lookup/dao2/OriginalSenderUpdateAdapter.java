/*
 * Room update adapter that rewrites every column of one original_sender row from a LookupSource.
 * The row is matched by app_alarm_max. Placeholders 1 to 7 are the SET values in createQuery
 * order, and placeholder 8 is the WHERE key.
 */
package com.calldorado.lookup.dao2;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.calldorado.lookup.state.LookupSource;

public final class OriginalSenderUpdateAdapter extends EntityDeletionOrUpdateAdapter {
	public final OriginalSenderDao dao;

	public OriginalSenderUpdateAdapter(OriginalSenderDao dao, RoomDatabase database) {
		super(database);
		this.dao = dao;
	}

	@Override
	public final void bind(SupportSQLiteStatement supportSQLiteStatement, Object obj) {
		LookupSource source = (LookupSource) obj;
		// Nullable text fields become NULL. embed becomes 1 or 0, and emendation becomes its code.
		supportSQLiteStatement.bindLong(1, source.appAlarmMax);
		String str = source.ellipsis;
		if (str == null) {
			supportSQLiteStatement.bindNull(2);
		} else {
			supportSQLiteStatement.bindString(2, str);
		}
		supportSQLiteStatement.bindLong(3, source.email);
		supportSQLiteStatement.bindLong(4, source.appDau);
		String str2 = source.appSession;
		if (str2 == null) {
			supportSQLiteStatement.bindNull(5);
		} else {
			supportSQLiteStatement.bindString(5, str2);
		}
		supportSQLiteStatement.bindLong(6, source.embed ? 1L : 0L);
		supportSQLiteStatement.bindLong(7, source.emendation.code);
		// The WHERE key repeats appAlarmMax, so the row is found by the key it already has and SET
		// writes that same key back.
		supportSQLiteStatement.bindLong(8, source.appAlarmMax);
	}

	@Override
	public final String createQuery() {
		// With OR ABORT, a constraint failure stops this statement and undoes its changes.
		return "UPDATE OR ABORT `original_sender` SET `app_alarm_max` = ?,`ellipsis` = ?,`email` = ?,`app_dau` = ?,`app_session` = ?,`embed` = ?,`emendation` = ? WHERE `app_alarm_max` = ?";
	}
}
