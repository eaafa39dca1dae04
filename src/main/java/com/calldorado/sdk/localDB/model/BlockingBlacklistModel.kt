/*
 * Room entity for one blacklist row: a prefix, a phone number and an optional contact name.
 */
package com.calldorado.sdk.localDB.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "blocking_blacklist")
data class BlockingBlacklistModel(
    @ColumnInfo(name = "block_prefix")
    var blockPrefix: String?,
    @ColumnInfo(name = "block_phoneno")
    var blockPhoneNo: String?,
    @ColumnInfo(name = "contact_name")
    var contactName: String? = null
) {
    /**
     * Declared in the body, so data-class equals, hashCode and copy ignore it; 0 lets Room assign
     * an id on insert.
     */
    @PrimaryKey(autoGenerate = true)
    var rowId: Int = 0

    /**
     * Joins the fields with semicolons; a null field prints as null.
     */
    override fun toString(): String {
        return try {
            "$blockPrefix;$blockPhoneNo;$contactName"
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }
}
