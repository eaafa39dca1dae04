/*
 * Room insertion adapter that writes a NetworkingEntity into the networking table. When an insert
 * hits a constraint conflict, the existing row is replaced. bind fills the eight placeholders in
 * the exact column order of createQuery, so the two must be kept in step.
 */
package com.calldorado.lookup.dao2;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.calldorado.lookup.state.base.NetworkingEntity;

public final class NetworkingInsertReplace extends EntityInsertionAdapter {
	public final NetworkingDao dao;

	public NetworkingInsertReplace(NetworkingDao networkingDao, RoomDatabase database) {
		super(database);
		this.dao = networkingDao;
	}

	@Override
	public final void bind(SupportSQLiteStatement supportSQLiteStatement, Object obj) {
		NetworkingEntity NetworkingEntity = (NetworkingEntity) obj;
		// The query wraps this value in nullif, so an appAlarmMax of 0 is stored as NULL and any
		// other value is stored as is.
		supportSQLiteStatement.bindLong(1, NetworkingEntity.appAlarmMax);
		String str = NetworkingEntity.ellipsis;
		// The text columns ellipsis and app_session take NULL when their field is null.
		if (str == null) {
			supportSQLiteStatement.bindNull(2);
		} else {
			supportSQLiteStatement.bindString(2, str);
		}
		supportSQLiteStatement.bindLong(3, NetworkingEntity.email);
		// gms and emendation are stored as their numeric code.
		supportSQLiteStatement.bindLong(4, NetworkingEntity.gms.code);
		supportSQLiteStatement.bindLong(5, NetworkingEntity.appDau);
		String str2 = NetworkingEntity.appSession;
		if (str2 == null) {
			supportSQLiteStatement.bindNull(6);
		} else {
			supportSQLiteStatement.bindString(6, str2);
		}
		// embed is stored as 1 for true and 0 for false.
		supportSQLiteStatement.bindLong(7, NetworkingEntity.embed ? 1L : 0L);
		supportSQLiteStatement.bindLong(8, NetworkingEntity.emendation.code);
	}

	@Override
	public final String createQuery() {
		return "INSERT OR REPLACE INTO `networking` (`app_alarm_max`,`ellipsis`,`email`,`gms`,`app_dau`,`app_session`,`embed`,`emendation`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
	}
}
