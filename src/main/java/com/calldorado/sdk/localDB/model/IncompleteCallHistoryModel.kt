package com.calldorado.sdk.localDB.model

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * time defaults to when the object is built, not when the row is stored.
 */
@Entity(tableName = "incomplete_call_history")
data class IncompleteCallHistoryModel(
    var number: String = "",
    var formattedNumber: String = "",
    var time: Long = System.currentTimeMillis(),
    var numberOfCalls: Int = 1,
    var name: String = "",
    var callType: String = CallEventType.MISSED_CALL.value
) {
    @PrimaryKey(autoGenerate = true)
    var rowId: Int = 0
}
