/*
 * A separate Room database that holds only NewsEntity rows, reached through its one NewsDao and
 * sharing JsonConverter with CDODatabase.
 */
package com.calldorado.sdk.localDB

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.calldorado.sdk.localDB.dao.news.NewsDao
import com.calldorado.sdk.localDB.model.news.NewsEntity

@TypeConverters(JsonConverter::class)
@Database(entities = [NewsEntity::class], version = 1, exportSchema = false)
abstract class NewsDatabase : RoomDatabase() {
    abstract fun getNewsDao(): NewsDao
}
