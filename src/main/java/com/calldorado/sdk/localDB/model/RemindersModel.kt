/*
 * Room entity for the reminders table, holding a time and its text.
 */
package com.calldorado.sdk.localDB.model

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "reminders")
data class RemindersModel(

    var time: Long = 0,
    var text: String = ""

) {

    /**
     * Declared outside the constructor, so it is left out of data-class equality; with 0, Room
     * generates the id on insert.
     */
    @PrimaryKey(autoGenerate = true)
    var reminderId: Int = 0

    val reminderText: String get() = text
    val reminderTime: Long get() = time

}
