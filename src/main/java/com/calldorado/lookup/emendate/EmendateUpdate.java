/*
 * Room adapter that rewrites every column of the emendate row matched by the entity's
 * app_alarm_max; OR ABORT makes a constraint conflict abort the statement. bind fills the eight
 * SET placeholders in column order and then the WHERE key, and the FrameDao is read only for its
 * action-type converter.
 */
package com.calldorado.lookup.emendate;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.calldorado.lookup.resolver.ActionTypeConverter;
import com.calldorado.lookup.state.ActionType;
import com.calldorado.lookup.state.base.model.EmendateEntity;

public final class EmendateUpdate extends EntityDeletionOrUpdateAdapter {
    public final FrameDao database;

    @Override
    public final String createQuery() {
        // There is no nullif here, so a key of 0 is written and matched as 0, not NULL.
        return "UPDATE OR ABORT `emendate` SET `app_alarm_max` = ?,`highlight` = ?,`ellipsis` = ?,`email` = ?,`app_dau` = ?,`app_session` = ?,`embed` = ?,`emendation` = ? WHERE `app_alarm_max` = ?";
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
        // getClass() throws only if the converter is null; a null emendation throws at
        // actionType.code.
        actionTypeConverter.getClass();
        stmt.bindLong(8, actionType.code);
        // The same key fills SET and WHERE, so an entity with key 7 updates the row keyed 7 and
        // leaves its key unchanged.
        stmt.bindLong(9, emendate.appAlarmMax);
    }

    public EmendateUpdate(FrameDao frameDao, RoomDatabase roomDatabase) {
        super(roomDatabase);
        this.database = frameDao;
    }
}
