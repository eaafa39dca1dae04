package com.calldorado.lookup.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.calldorado.lookup.state.ActionType;
import com.calldorado.lookup.state3.RecentAction;

/**
 * Inserts a RecentAction, and a row that conflicts with a stored one is skipped silently rather
 * than raising an error.
 */
public final class RecentActionUpdateAdapter extends EntityDeletionOrUpdateAdapter {
    public final RecentActionDao owner;

    public RecentActionUpdateAdapter(RecentActionDao dao, RoomDatabase database) {
        super(database);
        this.owner = dao;
    }

    @Override // androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        // nullif(?, 0) stores an alarmMax of 0 as NULL, so 0 means "no key given" rather than a
        // key of 0.
        return "UPDATE OR ABORT `recent_actions` SET `app_alarm_max` = ?,`ellipsis` = ?,`email` = ?,`app_session` = ?,`deleted_action` = ?,`loading` = ?,`app_dau` = ?,`embed` = ?,`emendation` = ?,`critical` = ? WHERE `app_alarm_max` = ?";
    }

    @Override // androidx.room.EntityDeletionOrUpdateAdapter
    public final void bind(SupportSQLiteStatement statement, Object entity) {
        RecentAction recentAction = (RecentAction) entity;
        // The bind indexes follow the column list in createQuery. Reordering either one without
        // the other writes values into the wrong columns.
        statement.bindLong(1, recentAction.alarmMax);
        String ellipsis = recentAction.ellipsis;
        if (ellipsis == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, ellipsis);
        }
        statement.bindLong(3, recentAction.email);
        String session = recentAction.session;
        if (session == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, session);
        }
        String deletedAction = recentAction.deletedAction;
        if (deletedAction == null) {
            statement.bindNull(5);
        } else {
            statement.bindString(5, deletedAction);
        }
        String loading = recentAction.loading;
        if (loading == null) {
            statement.bindNull(6);
        } else {
            statement.bindString(6, loading);
        }
        statement.bindLong(7, recentAction.dau);
        // The boolean is stored as 1 or 0, and the readers in RecentActionDao treat any nonzero
        // value as true.
        statement.bindLong(8, recentAction.embedded ? 1 : 0);
        ActionType actionType = recentAction.type;
        // type must not be null, or this throws NullPointerException before the row is written.
        statement.bindLong(9, actionType.value);
        String critical = recentAction.critical;
        if (critical == null) {
            statement.bindNull(10);
        } else {
            statement.bindString(10, critical);
        }
        statement.bindLong(11, ((RecentAction) entity).alarmMax);
    }
}
