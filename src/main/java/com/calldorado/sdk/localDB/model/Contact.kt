/*
 * Room entity for a stored contact with a name, a raw and a formatted number, a uri and a spam
 * flag.
 */
package com.calldorado.sdk.localDB.model

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "contacts")
data class Contact(
    @PrimaryKey(autoGenerate = true) val contactId: Int = 0,
    var name: String = "",
    var number: String = "",
    var formattedNumber: String = "",
    var uri: String = "",
    var isSpam: Boolean = false
) {
    /**
     * These read-only properties return the same backing values under other names.
     */
    val number2: String get() = number
    val uri2: String get() = uri
    val aftercallName: String get() = name
    val cdcName: String get() = name
}
