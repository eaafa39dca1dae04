/*
 * Declares the Room database with fifteen entity tables, schema version 38 and five type converter
 * classes. The companion holds the process-wide instance, the mutex that DatabaseHolder locks
 * while building it, and a DatabaseHolder. Room generates the abstract DAO getters. initDaos is
 * called by DatabaseHolder right after build. It passes each getter's result, and a loaded
 * SharedPrefsCache, through DaoProvider.provide into public delegate fields, which stay null until
 * it runs.
 */
package com.calldorado.lookup

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.calldorado.lookup.comment.dao.CallerDao
import com.calldorado.lookup.dao.RecentActionDao
import com.calldorado.lookup.dao.query.pick.PickDao
import com.calldorado.lookup.dao.query.settings.local.SettingsDao
import com.calldorado.lookup.dao2.NetworkingDao
import com.calldorado.lookup.dao2.OriginalSenderDao
import com.calldorado.lookup.frame.dao.FrameDatabase
import com.calldorado.lookup.data.types.local.dao.TypesDao
import com.calldorado.lookup.db.CallerDaoImpl
import com.calldorado.lookup.db.MultimediaDao
import com.calldorado.lookup.db.RecordConverters
import com.calldorado.lookup.emendate.FrameDao
import com.calldorado.lookup.emendate.LookupStatus
import com.calldorado.lookup.emendate.contact.ContactDao
import com.calldorado.lookup.session2.SessionRecord
import com.calldorado.lookup.loader.convert.ConverterSet
import com.calldorado.lookup.provider.CommentDao
import com.calldorado.lookup.provider.DaoProvider
import com.calldorado.lookup.delegate.LookupDelegate
import com.calldorado.lookup.resolver.ActionTypeConverter
import com.calldorado.lookup.resolver.CacheEntry
import com.calldorado.lookup.resolver.DurationConverter
import com.calldorado.lookup.resolver.store.ReminderEntryDao
import com.calldorado.lookup.parse.LongListParser
import com.calldorado.lookup.settings.EmendateDao
import com.calldorado.lookup.state.FrameEntity
import com.calldorado.lookup.state.LookupSource
import com.calldorado.lookup.state.PhotoMetaEntity
import com.calldorado.lookup.state.base.NetworkingEntity
import com.calldorado.lookup.state.caller.CallerEntity
import com.calldorado.lookup.state.caller.request.RequestConfig
import com.calldorado.lookup.state3.RecentAction
import com.calldorado.lookup.state3.StateEntity
import com.calldorado.lookup.state3.base2.BaseEntity
import com.calldorado.lookup.state3.base2.model.BaseModelEntity
import com.calldorado.lookup.state.base.model.EmendateEntity
import com.calldorado.lookup.callback.model.SettingsSnapshot
import com.calldorado.lookup.storage.SharedPrefsCache
import kotlinx.coroutines.sync.Mutex

/**
 * Any entity change needs a version bump. With the destructive fallback set in DatabaseHolder, a
 * version mismatch drops the tables instead of migrating them. exportSchema writes schema files
 * when a schema location is configured for the build.
 */
@Database(
    entities = [CacheEntry::class, SettingsSnapshot::class, CallerEntity::class,
        SessionRecord::class,  LookupStatus::class,  BaseEntity::class, FrameEntity::class,  StateEntity::class,  NetworkingEntity::class,  RecentAction::class,  LookupSource::class,  
        BaseModelEntity::class,  EmendateEntity::class,  RequestConfig::class,  PhotoMetaEntity::class],
    version = 38, exportSchema = true
)
/**
 * These converters apply to every entity and DAO in this database.
 */
@TypeConverters(ActionTypeConverter::class, LongListParser::class, DurationConverter::class, ConverterSet::class, RecordConverters::class)
abstract class ReminderDb : RoomDatabase() {
    companion object {
        /**
         * Volatile makes the reference written under the mutex visible to threads that read it
         * without taking the lock.
         */
        @Volatile
        var instance: ReminderDb? = null
        val holder = DatabaseHolder()
        /**
         * A kotlinx Mutex is not reentrant, so opening the database again from inside the locked
         * section would suspend forever.
         */
        val mutex = Mutex()
    }

    /**
     * JvmField exposes these as plain Java fields with no getters; each holds null until initDaos
     * assigns it.
     */
    @JvmField
    var settingsDao: SharedPrefsCache? = null
    @JvmField
    var cacheDao: LookupDelegate? = null
    @JvmField
    var logDao: LookupDelegate? = null
    @JvmField
    var eventDao: LookupDelegate? = null
    @JvmField
    var contactDao: LookupDelegate? = null
    @JvmField
    var reminderDao: LookupDelegate? = null
    @JvmField
    var reminderEntryDao: LookupDelegate? = null
    @JvmField
    var recordDao: LookupDelegate? = null
    @JvmField
    var statsDao: LookupDelegate? = null
    @JvmField
    var eventLogDao: LookupDelegate? = null
    @JvmField
    var callLogDao: LookupDelegate? = null
    @JvmField
    var mediaDao: LookupDelegate? = null
    @JvmField
    var converterDao: LookupDelegate? = null
    @JvmField
    var tagDao: LookupDelegate? = null
    @JvmField
    var primaryDao: LookupDelegate? = null
    @JvmField
    var sessionDao: LookupDelegate? = null
    @JvmField
    var profileDao: LookupDelegate? = null




    /**
     * Fields are assigned in order. If provide throws, or its result is not a LookupDelegate
     * (ClassCastException), the earlier fields stay set and the later ones stay null.
     * DatabaseHolder's runCatching then discards the whole database.
     */
    suspend fun initDaos(): ReminderDb {
        // This has to run before primaryDao is assigned, because that line wraps this value.
        settingsDao = SharedPrefsCache().loadPrefs()
        cacheDao = DaoProvider.provide(getCacheDao()) as LookupDelegate
        logDao = DaoProvider.provide(getCallLogDao()) as LookupDelegate
        eventDao = DaoProvider.provide(getReminderDao()) as LookupDelegate
        contactDao = DaoProvider.provide(getMigrations()) as LookupDelegate
        reminderDao = DaoProvider.provide(getReminderEntryDao()) as LookupDelegate
        reminderEntryDao = DaoProvider.provide(getTagDao()) as LookupDelegate
        recordDao = DaoProvider.provide(getEventLogDao()) as LookupDelegate
        statsDao = DaoProvider.provide(getEventDaoProvider()) as LookupDelegate
        eventLogDao = DaoProvider.provide(getContactDao()) as LookupDelegate
        callLogDao = DaoProvider.provide(getStatsDao()) as LookupDelegate
        mediaDao = DaoProvider.provide(getMediaDao()) as LookupDelegate

        converterDao = DaoProvider.provide(getRecordDaoFactory()) as LookupDelegate

        tagDao = DaoProvider.provide(getLogDao()) as LookupDelegate
        // settingsDao is a nullable value and is passed on without a null check.
        primaryDao = DaoProvider.provide(settingsDao) as LookupDelegate
        sessionDao = DaoProvider.provide(getSessionDao()) as LookupDelegate
        profileDao = DaoProvider.provide(getConverterDao()) as LookupDelegate


        // Returning this lets DatabaseHolder chain build().initDaos() and store the result
        // directly.
        return this
    }

    /**
     * Room generates implementations for these abstract getters at compile time, bound to this
     * database.
     */
    abstract fun getRecordDaoFactory(): CommentDao
    abstract fun getEventDaoProvider(): ContactDao
    abstract fun getLogDao(): FrameDao
    /**
     * Not abstract, so Room does not treat it as a DAO; it returns null before initDaos runs.
     */
    fun getSettingsDao(): SharedPrefsCache? = settingsDao

    abstract fun getConverterDao(): MultimediaDao
    abstract fun getCallLogDao(): CallerDao

    abstract fun getTagDao(): PickDao
    abstract fun getSessionDao(): SettingsDao

    abstract fun getCacheDao(): TypesDao

    abstract fun getStatsDao(): RecentActionDao
    abstract fun getReminderDao(): CallerDaoImpl
    abstract fun getMigrations(): EmendateDao
    abstract fun getMediaDao(): OriginalSenderDao
    abstract fun getContactDao(): NetworkingDao
    abstract fun getEventLogDao(): FrameDatabase

    /**
     * initDaos wraps this one into reminderDao.
     */
    abstract fun getReminderEntryDao(): ReminderEntryDao
}
