/*
 * Room entity for one incomplete-call record; its defaults set the current time, a count of 1 and
 * the missed-call type, and @JvmOverloads gives Java callers shorter constructors.
 */
package com.calldorado.sdk.localDB.model

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "incomplete_call_history")
data class IncompleteCallHistoryModel @JvmOverloads constructor(
    var number: String = "",
    var formattedNumber: String = "",
    var time: Long = System.currentTimeMillis(),
    var numberOfCalls: Int = 1,
    var name: String = "",
    var callType: String = CallEventType.MISSED_CALL.value,
    var uri: String = ""
) {
    /**
     * count and timestamp are aliases that read and write numberOfCalls and time.
     */
    var count: Int
        get() = numberOfCalls
        set(value) { numberOfCalls = value }
    var timestamp: Long
        get() = time
        set(value) { time = value }

    @PrimaryKey(autoGenerate = true)
    var rowId: Int = 0
}
