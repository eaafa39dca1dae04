/*
 * Declares Room access to the last_caller table. It offers a LiveData of the row with the latest
 * callStarted, a delete of every row, and an insert that replaces a conflicting row.
 */
package com.calldorado.sdk.localDB.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.calldorado.sdk.localDB.model.LastCallModel;

import org.jetbrains.annotations.NotNull;

@Dao
public interface LastCallerDao extends BaseDao<LastCallModel> {
	@Query("SELECT * FROM last_caller ORDER BY callStarted DESC LIMIT 1")
	@NotNull
	LiveData<LastCallModel> observeLastCaller();

	@Query("DELETE FROM last_caller")
	void deleteAll();

	/** Stores the call, replacing the stored one with the same callId. */
	@Insert(onConflict = OnConflictStrategy.REPLACE)
	void insertOrReplace(@NotNull LastCallModel item);
}
