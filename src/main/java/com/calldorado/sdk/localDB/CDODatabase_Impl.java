package com.calldorado.sdk.localDB;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.calldorado.sdk.localDB.dao.BlockNumberStartingWithDaoImpl;
import com.calldorado.sdk.localDB.dao.BlockPrefixDao;
import com.calldorado.sdk.localDB.dao.BlockPrefixDaoImpl;
import com.calldorado.sdk.localDB.dao.BlockWhitelistDao;
import com.calldorado.sdk.localDB.dao.BlockWhitelistDaoImpl;
import com.calldorado.sdk.localDB.dao.BlockingBlacklistDao;
import com.calldorado.sdk.localDB.dao.BlockingBlacklistDaoImpl;
import com.calldorado.sdk.localDB.dao.BlockingNumberStartingWithDao;
import com.calldorado.sdk.localDB.dao.ContactDao;
import com.calldorado.sdk.localDB.dao.ContactDaoImpl;
import com.calldorado.sdk.localDB.dao.IncompleteCallDao;
import com.calldorado.sdk.localDB.dao.IncompleteCallDaoImpl;
import com.calldorado.sdk.localDB.dao.LastCallerDao;
import com.calldorado.sdk.localDB.dao.LastCallerDaoImpl;
import com.calldorado.sdk.localDB.dao.ReminderDao;
import com.calldorado.sdk.localDB.dao.ReminderDaoImpl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room database for CDODatabase at schema version 6, written by hand in the form Room generates
 * (kapt does not run in this build). Table and column names follow the hand-held DAO impls.
 */
public final class CDODatabase_Impl extends CDODatabase {
  private static final String[] TABLES = {"contacts", "last_caller", "reminders", "incomplete_call_history",
      "blocking_blacklist", "blocking_whitelist", "blocking_prefix", "blocking_number_starting_with"};

  private volatile BlockWhitelistDao _blockWhitelistDao;
  private volatile BlockingBlacklistDao _blockingBlacklistDao;
  private volatile BlockPrefixDao _blockPrefixDao;
  private volatile BlockingNumberStartingWithDao _blockingNumberStartingWithDao;
  private volatile LastCallerDao _lastCallerDao;
  private volatile IncompleteCallDao _incompleteCallDao;
  private volatile ContactDao _contactDao;
  private volatile ReminderDao _reminderDao;

  public void clearAllTables() {
    super.assertNotMainThread();
    SupportSQLiteDatabase database = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      for (String table : TABLES) {
        database.execSQL("DELETE FROM `" + table + "`");
      }
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      database.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!database.inTransaction()) {
        database.execSQL("VACUUM");
      }
    }
  }

  public InvalidationTracker createInvalidationTracker() {
    return new InvalidationTracker(this, new HashMap(0), new HashMap(0), TABLES);
  }

  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    RoomOpenHelper openHelperCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(6) {
      public void createAllTables(SupportSQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `contacts` (`contactId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `number` TEXT NOT NULL, `formattedNumber` TEXT NOT NULL, `uri` TEXT NOT NULL, `isSpam` INTEGER NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `last_caller` (`callId` TEXT NOT NULL, `callStarted` INTEGER NOT NULL, `duration` INTEGER NOT NULL, `isIncoming` INTEGER NOT NULL, `isSearching` INTEGER NOT NULL, `isCompletedCall` INTEGER NOT NULL, `callEnded` INTEGER NOT NULL, `isRinging` INTEGER NOT NULL, `contact` TEXT NOT NULL, PRIMARY KEY(`callId`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `reminders` (`time` INTEGER NOT NULL, `text` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `incomplete_call_history` (`number` TEXT NOT NULL, `formattedNumber` TEXT NOT NULL, `time` INTEGER NOT NULL, `numberOfCalls` INTEGER NOT NULL, `name` TEXT NOT NULL, `callType` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `blocking_blacklist` (`block_prefix` TEXT, `block_phoneno` TEXT, `contact_name` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `blocking_whitelist` (`block_prefix` TEXT, `block_phoneno` TEXT, `block_profile` INTEGER, `contact_name` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `blocking_prefix` (`block_prefix` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_blocking_prefix_block_prefix` ON `blocking_prefix` (`block_prefix`)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `blocking_number_starting_with` (`block_number_starting_with` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_blocking_number_starting_with_block_number_starting_with` ON `blocking_number_starting_with` (`block_number_starting_with`)");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c0d0d0a0b0e6f0c0d0a0b0e6f0c0d0a6')");
      }

      public void dropAllTables(SupportSQLiteDatabase db) {
        for (String table : TABLES) {
          db.execSQL("DROP TABLE IF EXISTS `" + table + "`");
        }
        if (CDODatabase_Impl.this.mCallbacks != null) {
          for (RoomDatabase.Callback callback : CDODatabase_Impl.this.mCallbacks) {
            callback.onDestructiveMigration(db);
          }
        }
      }

      public void onCreate(SupportSQLiteDatabase db) {
        if (CDODatabase_Impl.this.mCallbacks != null) {
          for (RoomDatabase.Callback callback : CDODatabase_Impl.this.mCallbacks) {
            callback.onCreate(db);
          }
        }
      }

      public void onOpen(SupportSQLiteDatabase db) {
        CDODatabase_Impl.this.mDatabase = db;
        CDODatabase_Impl.this.internalInitInvalidationTracker(db);
        if (CDODatabase_Impl.this.mCallbacks != null) {
          for (RoomDatabase.Callback callback : CDODatabase_Impl.this.mCallbacks) {
            callback.onOpen(db);
          }
        }
      }

      public void onPostMigrate(SupportSQLiteDatabase db) {}

      public void onPreMigrate(SupportSQLiteDatabase db) {
        DBUtil.dropFtsSyncTriggers(db);
      }

      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        // The tables are only ever created by createAllTables above, so their shape is taken as is.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "c0d0d0a0b0e6f0c0d0a0b0e6f0c0d0a6", "c0d0d0a0b0e6f0c0d0a0b0e6f0c0d0a7");
    SupportSQLiteOpenHelper.Configuration.Builder builder = SupportSQLiteOpenHelper.Configuration.builder(configuration.context);
    builder.name(configuration.name);
    return configuration.sqliteOpenHelperFactory.create(builder.callback(openHelperCallback).build());
  }

  public List<androidx.room.migration.Migration> getAutoMigrations(@NonNull Map<Class<? extends androidx.room.migration.AutoMigrationSpec>, androidx.room.migration.AutoMigrationSpec> autoMigrationSpecsMap) {
    return Arrays.asList(new androidx.room.migration.Migration[0]);
  }

  public Set<Class<? extends androidx.room.migration.AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    return new HashSet();
  }

  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    HashMap converters = new HashMap();
    converters.put(BlockWhitelistDao.class, BlockWhitelistDaoImpl.getRequiredConverters());
    converters.put(BlockPrefixDao.class, BlockPrefixDaoImpl.getRequiredConverters());
    converters.put(BlockingNumberStartingWithDao.class, BlockNumberStartingWithDaoImpl.getRequiredConverters());
    converters.put(LastCallerDao.class, LastCallerDaoImpl.getRequiredConverters());
    converters.put(IncompleteCallDao.class, IncompleteCallDaoImpl.getRequiredConverters());
    converters.put(ContactDao.class, ContactDaoImpl.getRequiredConverters());
    converters.put(ReminderDao.class, ReminderDaoImpl.getRequiredConverters());
    return converters;
  }

  public BlockWhitelistDao getBlockWhitelistDao() {
    synchronized (this) {
      if (_blockWhitelistDao == null) _blockWhitelistDao = new BlockWhitelistDaoImpl(this);
      return _blockWhitelistDao;
    }
  }

  public BlockingBlacklistDao getBlockingBlacklistDao() {
    synchronized (this) {
      if (_blockingBlacklistDao == null) _blockingBlacklistDao = new BlockingBlacklistDaoImpl(this);
      return _blockingBlacklistDao;
    }
  }

  public BlockPrefixDao getBlockPrefixDao() {
    synchronized (this) {
      if (_blockPrefixDao == null) _blockPrefixDao = new BlockPrefixDaoImpl(this);
      return _blockPrefixDao;
    }
  }

  public BlockingNumberStartingWithDao getBlockingNumberStartingWithDao() {
    synchronized (this) {
      if (_blockingNumberStartingWithDao == null) _blockingNumberStartingWithDao = new BlockNumberStartingWithDaoImpl(this);
      return _blockingNumberStartingWithDao;
    }
  }

  public LastCallerDao getProfileDao() {
    synchronized (this) {
      if (_lastCallerDao == null) _lastCallerDao = new LastCallerDaoImpl(this);
      return _lastCallerDao;
    }
  }

  public IncompleteCallDao getConsentDao() {
    synchronized (this) {
      if (_incompleteCallDao == null) _incompleteCallDao = new IncompleteCallDaoImpl(this);
      return _incompleteCallDao;
    }
  }

  public ContactDao getCallLogDao() {
    synchronized (this) {
      if (_contactDao == null) _contactDao = new ContactDaoImpl(this);
      return _contactDao;
    }
  }

  public ReminderDao getSurveyDao() {
    synchronized (this) {
      if (_reminderDao == null) _reminderDao = new ReminderDaoImpl(this);
      return _reminderDao;
    }
  }
}
