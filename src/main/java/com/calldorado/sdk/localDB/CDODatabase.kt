/*
 * Declares the main Room database, which holds contacts, last calls, reminders, incomplete calls
 * and four blocking lists. Room generates the implementation, and each abstract getter returns the
 * DAO for one of these areas.
 */
package com.calldorado.sdk.localDB

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.calldorado.sdk.localDB.dao.BlockPrefixDao
import com.calldorado.sdk.localDB.dao.BlockWhitelistDao
import com.calldorado.sdk.localDB.dao.BlockingBlacklistDao
import com.calldorado.sdk.localDB.dao.BlockingNumberStartingWithDao
import com.calldorado.sdk.localDB.dao.ContactDao
import com.calldorado.sdk.localDB.dao.IncompleteCallDao
import com.calldorado.sdk.localDB.dao.LastCallerDao
import com.calldorado.sdk.localDB.dao.ReminderDao
import com.calldorado.sdk.localDB.model.BlockingBlacklistModel
import com.calldorado.sdk.localDB.model.BlockingNumberStartingWithModel
import com.calldorado.sdk.localDB.model.BlockingPrefixModel
import com.calldorado.sdk.localDB.model.BlockingWhitelistModel
import com.calldorado.sdk.localDB.model.Contact
import com.calldorado.sdk.localDB.model.IncompleteCallHistoryModel
import com.calldorado.sdk.localDB.model.LastCallModel
import com.calldorado.sdk.localDB.model.RemindersModel

/**
 * JsonConverter serves every entity listed here. Changing any entity's columns needs a version
 * above 6, plus a migration or destructive fallback wherever the database is built, or Room
 * refuses to open it.
 */
@TypeConverters(JsonConverter::class)
@Database(
    entities = [
        Contact::class,
        LastCallModel::class,
        RemindersModel::class,
        IncompleteCallHistoryModel::class,
        BlockingBlacklistModel::class,
        BlockingWhitelistModel::class,
        BlockingPrefixModel::class,
        BlockingNumberStartingWithModel::class
    ], version = 6, exportSchema = false
)
abstract class CDODatabase : RoomDatabase() {
    abstract fun getBlockWhitelistDao(): BlockWhitelistDao
    abstract fun getBlockingBlacklistDao(): BlockingBlacklistDao
    abstract fun getBlockPrefixDao(): BlockPrefixDao
    abstract fun getBlockingNumberStartingWithDao(): BlockingNumberStartingWithDao

    /**
     * In these four getters the return type, not the method name, decides which DAO is returned;
     * getProfileDao, for example, yields LastCallerDao.
     */
    abstract fun getProfileDao(): LastCallerDao
    abstract fun getConsentDao(): IncompleteCallDao
    abstract fun getCallLogDao(): ContactDao
    abstract fun getSurveyDao(): ReminderDao
}
