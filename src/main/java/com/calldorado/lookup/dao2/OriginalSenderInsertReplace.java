/*
 * Room insertion adapter that writes a LookupSource into original_sender. It overwrites an
 * existing row on a constraint conflict. Its seven placeholders follow the column list of
 * createQuery in order, so any change to one needs the same change to the other.
 */
package com.calldorado.lookup.dao2;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.calldorado.lookup.state.LookupSource;

public final class OriginalSenderInsertReplace extends EntityInsertionAdapter {
	public final OriginalSenderDao dao;

	public OriginalSenderInsertReplace(OriginalSenderDao dao, RoomDatabase database) {
		super(database);
		this.dao = dao;
	}

	@Override
	public final void bind(SupportSQLiteStatement supportSQLiteStatement, Object obj) {
		LookupSource source = (LookupSource) obj;
		// Through nullif, a key of 0 is inserted as NULL, and a key of 5 is inserted as 5.
		supportSQLiteStatement.bindLong(1, source.appAlarmMax);
		String str = source.ellipsis;
		// Null text fields are bound with bindNull.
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
		// embed maps to 1 or 0, and emendation maps to its code.
		supportSQLiteStatement.bindLong(6, source.embed ? 1L : 0L);
		supportSQLiteStatement.bindLong(7, source.emendation.code);
	}

	@Override
	public final String createQuery() {
		return "INSERT OR REPLACE INTO `original_sender` (`app_alarm_max`,`ellipsis`,`email`,`app_dau`,`app_session`,`embed`,`emendation`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
	}
}
