/*
 * Declares Room queries over incomplete_call_history and inherits its other members from BaseDao.
 * The two observers each pick the row with the most calls for one call type, breaking ties by
 * latest time. The remaining queries look a row up by number and purge rows by age.
 */
package com.calldorado.sdk.localDB.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Query;

import com.calldorado.sdk.localDB.model.IncompleteCallHistoryModel;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Dao
public interface IncompleteCallDao extends BaseDao<IncompleteCallHistoryModel> {
	@Query("SELECT * FROM incomplete_call_history WHERE callType = 'missed_call' ORDER BY numberOfCalls DESC, time DESC LIMIT 1")
	@NotNull
	LiveData<IncompleteCallHistoryModel> observeMissedCall();
	
	/**
	 * 86400000 is 24 × 60 × 60 × 1000, so if time is in milliseconds, rows more than one day older
	 * than currentTime are removed.
	 */
	@Query("DELETE FROM incomplete_call_history WHERE time + 86400000 < :currentTime")
	void deleteOlderThan(long currentTime);

	@Query("SELECT * FROM incomplete_call_history WHERE number = :number LIMIT 1")
	@Nullable
	IncompleteCallHistoryModel findByNumber(@NotNull String number);

	@Query("SELECT * FROM incomplete_call_history WHERE callType = 'no_answer' ORDER BY numberOfCalls DESC, time DESC LIMIT 1")
	@NotNull
	LiveData<IncompleteCallHistoryModel> observeNoAnswerCall();
}
