/*
 * Room entity keeping one blocked prefix per row; the unique index lets each non-null prefix
 * appear only once.
 */
package com.calldorado.sdk.localDB.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

@Entity(indices = ([Index(value = ["block_prefix"], unique = true)]), tableName = "blocking_prefix")
data class BlockingPrefixModel(
    @ColumnInfo(name = "block_prefix")
    var blockPrefix: String?,
) {
    @PrimaryKey(autoGenerate = true)
    var rowId: Int = 0
}
