/*
 * Room insertion adapter that writes a NetworkingEntity into the networking table. A row whose
 * insert would break a constraint is silently skipped. bind fills the eight placeholders in the
 * column order of createQuery, so the two must change together.
 */
package com.calldorado.lookup.dao2;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.calldorado.lookup.state.base.NetworkingEntity;

public final class NetworkingInsertIgnore extends EntityInsertionAdapter {
	public final NetworkingDao dao;

	public NetworkingInsertIgnore(NetworkingDao networkingDao, RoomDatabase database) {
		super(database);
		this.dao = networkingDao;
	}

	@Override
	public final void bind(SupportSQLiteStatement supportSQLiteStatement, Object obj) {
		NetworkingEntity NetworkingEntity = (NetworkingEntity) obj;
		// The query wraps this value in nullif, so a key of 0 is stored as NULL and a key of 7
		// stays 7.
		supportSQLiteStatement.bindLong(1, NetworkingEntity.appAlarmMax);
		String str = NetworkingEntity.ellipsis;
		// Nullable text columns get bindNull when the field is null.
		if (str == null) {
			supportSQLiteStatement.bindNull(2);
		} else {
			supportSQLiteStatement.bindString(2, str);
		}
		supportSQLiteStatement.bindLong(3, NetworkingEntity.email);
		// The gms and emendation fields are stored by their numeric code.
		supportSQLiteStatement.bindLong(4, NetworkingEntity.gms.code);
		supportSQLiteStatement.bindLong(5, NetworkingEntity.appDau);
		String str2 = NetworkingEntity.appSession;
		if (str2 == null) {
			supportSQLiteStatement.bindNull(6);
		} else {
			supportSQLiteStatement.bindString(6, str2);
		}
		// SQLite has no boolean type, so embed is stored as 1 or 0.
		supportSQLiteStatement.bindLong(7, NetworkingEntity.embed ? 1L : 0L);
		supportSQLiteStatement.bindLong(8, NetworkingEntity.emendation.code);
	}

	@Override
	public final String createQuery() {
		return "INSERT OR IGNORE INTO `networking` (`app_alarm_max`,`ellipsis`,`email`,`gms`,`app_dau`,`app_session`,`embed`,`emendation`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
	}
}
