/*
 * Room insertion adapter that writes a LookupSource into original_sender. A row whose insert would
 * break a constraint is skipped. bind fills seven placeholders matching the column list of
 * createQuery, which has no gms column.
 */
package com.calldorado.lookup.dao2;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.calldorado.lookup.state.LookupSource;

public final class OriginalSenderInsertIgnore extends EntityInsertionAdapter {
	public final OriginalSenderDao dao;

	public OriginalSenderInsertIgnore(OriginalSenderDao dao, RoomDatabase database) {
		super(database);
		this.dao = dao;
	}

	@Override
	public final void bind(SupportSQLiteStatement supportSQLiteStatement, Object obj) {
		LookupSource source = (LookupSource) obj;
		// nullif in the query stores an appAlarmMax of 0 as NULL.
		supportSQLiteStatement.bindLong(1, source.appAlarmMax);
		String str = source.ellipsis;
		// ellipsis and appSession are bound as NULL when they are null.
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
		// embed becomes 1 or 0, and emendation is stored by its numeric code.
		supportSQLiteStatement.bindLong(6, source.embed ? 1L : 0L);
		supportSQLiteStatement.bindLong(7, source.emendation.code);
	}

	@Override
	public final String createQuery() {
		return "INSERT OR IGNORE INTO `original_sender` (`app_alarm_max`,`ellipsis`,`email`,`app_dau`,`app_session`,`embed`,`emendation`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
	}
}
