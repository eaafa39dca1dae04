/*
 * Declares the reminder queries on top of the generic BaseDao operations: the newest reminder,
 * deletion by cutoff time, and full clearing.
 */
package com.calldorado.sdk.localDB.dao;

import androidx.room.Dao;
import androidx.room.Query;

import com.calldorado.sdk.localDB.model.RemindersModel;

import org.jetbrains.annotations.Nullable;

@Dao
public interface ReminderDao extends BaseDao<RemindersModel> {
    @Query("SELECT * FROM reminders ORDER BY time DESC LIMIT 1")
    @Nullable
    RemindersModel getLatest();

    /**
     * Deletes only reminders strictly earlier than the given time.
     */
    @Query("DELETE FROM reminders WHERE time < :currentTime")
    void deleteOlderThan(long currentTime);

    @Query("DELETE FROM reminders")
    void deleteAll();
}
