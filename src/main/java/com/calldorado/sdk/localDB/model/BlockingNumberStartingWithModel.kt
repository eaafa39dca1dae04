/*
 * Room entity keeping one number-start pattern per row; the unique index stops the same non-null
 * value from being stored twice.
 */
package com.calldorado.sdk.localDB.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

@Entity(indices = ([Index(value = ["block_number_starting_with"], unique = true)]), tableName = "blocking_number_starting_with")
data class BlockingNumberStartingWithModel(
    @ColumnInfo(name = "block_number_starting_with")
    var blockNumberStartingWith: String?
) {
    @PrimaryKey(autoGenerate = true)
    var rowId: Int = 0
}
