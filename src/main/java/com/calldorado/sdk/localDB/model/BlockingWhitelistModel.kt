/*
 * Room entity for one whitelist row: a prefix, a phone number, an integer profile and an optional
 * contact name; block_prefix has no unique index here, unlike the prefix table.
 */
package com.calldorado.sdk.localDB.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "blocking_whitelist")
data class BlockingWhitelistModel(
    @ColumnInfo(name = "block_prefix")
    var blockPrefix: String?,
    @ColumnInfo(name = "block_phoneno")
    var blockPhoneNumber: String?,
    @ColumnInfo(name = "block_profile")
    var blockProfile: Int?,
    @ColumnInfo(name = "contact_name")
    var contactName: String? = null
) {
    @PrimaryKey(autoGenerate = true)
    var rowId: Int = 0
}
