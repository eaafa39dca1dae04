/*
 * Room adapter that deletes emendate rows matched by each entity's app_alarm_max; Room compiles
 * createQuery once and then calls bind for each entity.
 */
package com.calldorado.lookup.emendate;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.calldorado.lookup.state.base.model.EmendateEntity;

public final class EmendateDeleteByAlarmMax extends EntityDeletionOrUpdateAdapter {
    @Override
    public final String createQuery() {
        return "DELETE FROM `emendate` WHERE `app_alarm_max` = ?";
    }

    @Override
    public final void bind(SupportSQLiteStatement stmt, Object obj) {
        // Binding key 7 deletes the rows whose app_alarm_max is 7; no other field takes part in
        // the match.
        stmt.bindLong(1, ((EmendateEntity) obj).appAlarmMax);
    }

    public EmendateDeleteByAlarmMax(RoomDatabase database) {
        super(database);
    }
}
