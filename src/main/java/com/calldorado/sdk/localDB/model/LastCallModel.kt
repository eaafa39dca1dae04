package com.calldorado.sdk.localDB.model

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "last_caller")
data class LastCallModel(

    @PrimaryKey var callId: String = "0",
    var callStarted: Long = System.currentTimeMillis(),
    var duration: Long = 0,
    var isIncoming: Boolean = false,
    var isSearching: Boolean = true,
    var isCompletedCall: Boolean = false,
    var callEnded: Long = 0,
    var isRinging: Boolean = true,
    var contact: Contact = Contact()


) {

    /**
     * Clears per-call state in place but keeps callId, callStarted, isIncoming and isSearching;
     * returns this same instance so calls can chain.
     */
    fun reset(): LastCallModel {
        try {
            duration = 0
            isCompletedCall = false
            isRinging = true
            callEnded = 0
            contact = Contact()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return this
    }

    val callIdText: String get() = callId
    val callStartedTime: Long get() = callStarted
    val callEndedTime: Long get() = callEnded
    val durationValue: Long get() = duration
    val contactInfo: Contact get() = contact
    var completedCall: Boolean
        get() = isCompletedCall
        set(value) { isCompletedCall = value }
    fun isIncomingValue() = isIncoming
    fun isSearchingState() = isSearching
    fun isCompleted() = isCompletedCall
    fun isRingingState() = isRinging


}
