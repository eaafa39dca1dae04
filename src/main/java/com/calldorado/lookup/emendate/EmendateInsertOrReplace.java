/*
 * Room insertion adapter writing EmendateEntity rows into emendate; when a row conflicts with an
 * existing one, the existing row is removed and the new one is written. bind fills the eight
 * placeholders in column order, and the FrameDao is read only for its action-type converter.
 */
package com.calldorado.lookup.emendate;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.calldorado.lookup.resolver.ActionTypeConverter;
import com.calldorado.lookup.state.ActionType;
import com.calldorado.lookup.state.base.model.EmendateEntity;

public final class EmendateInsertOrReplace extends EntityInsertionAdapter {
    public final FrameDao database;

    @Override
    public final String createQuery() {
        // nullif turns a key of 0 into NULL, so appAlarmMax 0 is stored as NULL while 5 is stored
        // as 5.
        return "INSERT OR REPLACE INTO `emendate` (`app_alarm_max`,`highlight`,`ellipsis`,`email`,`app_dau`,`app_session`,`embed`,`emendation`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
    }

    @Override
    public final void bind(SupportSQLiteStatement stmt, Object obj) {
        EmendateEntity emendate = (EmendateEntity) obj;
        stmt.bindLong(1, emendate.appAlarmMax);
        stmt.bindLong(2, emendate.highlight);
        String str = emendate.ellipsis;
        // A null ellipsis is bound as SQL NULL; bindString takes only non-null text.
        if (str == null) {
            stmt.bindNull(3);
        } else {
            stmt.bindString(3, str);
        }
        stmt.bindLong(4, emendate.email);
        stmt.bindLong(5, emendate.appDau);
        String str2 = emendate.appSession;
        if (str2 == null) {
            stmt.bindNull(6);
        } else {
            stmt.bindString(6, str2);
        }
        // The boolean is stored as an integer: 1 for true, 0 for false.
        stmt.bindLong(7, emendate.embed ? 1 : 0);
        ActionTypeConverter actionTypeConverter = this.database.actionTypeConverter;
        ActionType actionType = emendate.emendation;
        // getClass() throws only if the converter is null; the stored value is the ActionType's
        // code, and a null emendation throws at actionType.code.
        actionTypeConverter.getClass();
        stmt.bindLong(8, actionType.code);
    }

    public EmendateInsertOrReplace(FrameDao frameDao, RoomDatabase roomDatabase) {
        super(roomDatabase);
        this.database = frameDao;
    }
}
