/*
 * Room database implementation for ReminderDb: it builds the SQLite open helper, registers fifteen
 * tables with the invalidation tracker, and lazily creates fifteen DAOs, each cached in its own
 * volatile field on first request. Every DAO getter uses the same double-checked locking on this,
 * so each DAO is built at most once per database instance and then shared. clearAllTables empties
 * the same fifteen tables in one transaction, then checkpoints and compacts the file. Static
 * helpers expose the inherited callback list, database handle and tracker setup to code outside
 * the class.
 */
package com.calldorado.lookup;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.calldorado.lookup.comment.dao.CallerDao;
import com.calldorado.lookup.data.types.local.dao.TypesDao;
import com.calldorado.lookup.dao.RecentActionDao;
import com.calldorado.lookup.dao.query.settings.local.SettingsDao;
import com.calldorado.lookup.dao.query.pick.PickDao;
import com.calldorado.lookup.dao2.NetworkingDao;
import com.calldorado.lookup.dao2.OriginalSenderDao;
import com.calldorado.lookup.frame.dao.FrameDatabase;
import com.calldorado.lookup.db.CallerDaoImpl;
import com.calldorado.lookup.db.MultimediaDao;
import com.calldorado.lookup.emendate.FrameDao;
import com.calldorado.lookup.emendate.contact.ContactDao;
import com.calldorado.lookup.provider.CommentDao;
import com.calldorado.lookup.resolver.store.ReminderEntryDao;
import com.calldorado.lookup.settings.EmendateDao;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ReminderDb_Impl extends ReminderDb {
  /**
   * Each DAO field starts null and is set once by its getter; volatile makes the fully built DAO
   * visible to threads reading it outside the lock.
   */
  public volatile CommentDao commentDao;

  public volatile CallerDao callerDao;

  public volatile CallerDaoImpl internalDao;

  public volatile EmendateDao emendateDao;

  public volatile ReminderEntryDao networkingDao;

  public volatile PickDao pickDao;

  public volatile FrameDatabase lookupDao;

  public volatile ContactDao contactDao2;

  public volatile NetworkingDao statsDao2;

  public volatile RecentActionDao syncDao;

  public volatile OriginalSenderDao actionDao;

  public volatile FrameDao frameDao;

  public volatile MultimediaDao multimediaDao;

  public volatile SettingsDao settingsDao2;

  public volatile TypesDao typesDao;

  @Override
  public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate receives this database; the two hash strings are what Room compares with the
    // hash stored in an existing file before it accepts the schema.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new ReminderDbOpenDelegate(this), "8f7c27cbb0eca7fd2f445d00e9da112f", "adbfcb104b4d20e23b921cf3e8fecc00");
    final SupportSQLiteOpenHelper.Configuration.Builder _sqliteConfigBuilder = SupportSQLiteOpenHelper.Configuration.builder(configuration.context);
    // Name and callback come from Room's configuration; a null name means an in-memory database
    // for the support SQLite helper.
    _sqliteConfigBuilder.name(configuration.name).callback(_openCallback);
    // The configured factory builds the real helper, so a different SQLite implementation can be
    // plugged in without touching this method.
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfigBuilder.build());
  }

  @Override
  public final InvalidationTracker createInvalidationTracker() {
    // There are no shadow tables or views, so both maps stay empty; only the fifteen listed tables
    // are watched for changes.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "types","comment","caller","settings","daily_picks","internal","frame","multimedia","networking","recent_actions","original_sender","receive_stamp","emendate","mms_report","photo_meta");
  }

  @Override
  public final void clearAllTables() {
    // Room throws when this runs on the main thread, because deleting and vacuuming can block for
    // a long time.
    assertNotMainThread();
    final SupportSQLiteDatabase _db = getOpenHelper().getWritableDatabase();
    try {
      // All deletes share one transaction, so a failure partway rolls back and no table is left
      // half cleared.
      beginTransaction();
      _db.execSQL("DELETE FROM `types`");
      _db.execSQL("DELETE FROM `comment`");
      _db.execSQL("DELETE FROM `caller`");
      _db.execSQL("DELETE FROM `settings`");
      _db.execSQL("DELETE FROM `daily_picks`");
      _db.execSQL("DELETE FROM `internal`");
      _db.execSQL("DELETE FROM `frame`");
      _db.execSQL("DELETE FROM `multimedia`");
      _db.execSQL("DELETE FROM `networking`");
      _db.execSQL("DELETE FROM `recent_actions`");
      _db.execSQL("DELETE FROM `original_sender`");
      _db.execSQL("DELETE FROM `receive_stamp`");
      _db.execSQL("DELETE FROM `emendate`");
      _db.execSQL("DELETE FROM `mms_report`");
      _db.execSQL("DELETE FROM `photo_meta`");
      // Reached only after all fifteen deletes succeed; without it endTransaction rolls every
      // delete back.
      setTransactionSuccessful();
    } finally {
      endTransaction();
      // Runs after the transaction ends, even on failure; a full checkpoint writes the write-ahead
      // log back into the main file, and the cursor is closed at once since only the side effect
      // matters.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction, so it is skipped while a caller's outer
      // transaction is still open.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Every DAO maps to an empty list, so none of the fifteen needs a type converter class.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(TypesDao.class, Collections.emptyList());
    _typeConvertersMap.put(CallerDao.class, Collections.emptyList());
    _typeConvertersMap.put(CallerDaoImpl.class, Collections.emptyList());
    _typeConvertersMap.put(EmendateDao.class, Collections.emptyList());
    _typeConvertersMap.put(ReminderEntryDao.class, Collections.emptyList());
    _typeConvertersMap.put(PickDao.class, Collections.emptyList());
    _typeConvertersMap.put(FrameDatabase.class, Collections.emptyList());
    _typeConvertersMap.put(ContactDao.class, Collections.emptyList());
    _typeConvertersMap.put(NetworkingDao.class, Collections.emptyList());
    _typeConvertersMap.put(RecentActionDao.class, Collections.emptyList());
    _typeConvertersMap.put(OriginalSenderDao.class, Collections.emptyList());
    _typeConvertersMap.put(CommentDao.class, Collections.emptyList());
    _typeConvertersMap.put(FrameDao.class, Collections.emptyList());
    _typeConvertersMap.put(SettingsDao.class, Collections.emptyList());
    _typeConvertersMap.put(MultimediaDao.class, Collections.emptyList());
    return _typeConvertersMap;
  }

  // Static accessors for the protected RoomDatabase state.
  public static List callbacks(ReminderDb_Impl impl) {
    return impl.mCallbacks;
  }

  /**
   * All the callback accessors return the same inherited mCallbacks list itself, so a change made
   * through one is seen through every other.
   */
  public static List callbackList(ReminderDb_Impl impl) {
    return impl.mCallbacks;
  }

  public static List registeredCallbacks(ReminderDb_Impl impl) {
    return impl.mCallbacks;
  }

  /**
   * Runs the inherited internalInitInvalidationTracker on the given database, so code outside the
   * class can start change tracking.
   */
  public static void initInvalidationTracker(ReminderDb_Impl impl, SupportSQLiteDatabase database) {
    impl.internalInitInvalidationTracker(database);
  }

  public static List databaseCallbacks(ReminderDb_Impl impl) {
    return impl.mCallbacks;
  }

  public static List openCallbacks(ReminderDb_Impl impl) {
    return impl.mCallbacks;
  }

  public static List callbacksOf(ReminderDb_Impl impl) {
    return impl.mCallbacks;
  }

  public static List lifecycleCallbacks(ReminderDb_Impl impl) {
    return impl.mCallbacks;
  }

  public static List callbacksFor(ReminderDb_Impl impl) {
    return impl.mCallbacks;
  }

  public static List roomCallbacks(ReminderDb_Impl impl) {
    return impl.mCallbacks;
  }

  /**
   * Replaces the inherited database handle and returns the same argument, so the call can be used
   * inline.
   */
  public static SupportSQLiteDatabase setDatabase(ReminderDb_Impl impl, SupportSQLiteDatabase mDatabase) {
    impl.mDatabase = mDatabase;
    return mDatabase;
  }

  /**
   * Fast path returns the cached DAO without locking; otherwise it locks this and checks the field
   * again, so two threads that both saw null still create only one CommentDao.
   */
  @Override
  public final CommentDao getRecordDaoFactory() {
    if (commentDao != null) {
      return commentDao;
    } else {
      synchronized(this) {
        if(commentDao == null) {
          commentDao = new CommentDao(this);
        }
        return commentDao;
      }
    }
  }

  /**
   * Same double-checked creation, caching a single ContactDao in contactDao2.
   */
  @Override
  public final ContactDao getEventDaoProvider() {
    if (contactDao2 != null) {
      return contactDao2;
    } else {
      synchronized(this) {
        if(contactDao2 == null) {
          contactDao2 = new ContactDao(this);
        }
        return contactDao2;
      }
    }
  }

  /**
   * Same double-checked creation, caching a single FrameDao in frameDao.
   */
  @Override
  public final FrameDao getLogDao() {
    if (frameDao != null) {
      return frameDao;
    } else {
      synchronized(this) {
        if(frameDao == null) {
          frameDao = new FrameDao(this);
        }
        return frameDao;
      }
    }
  }

  /**
   * Same double-checked creation, caching a single MultimediaDao in multimediaDao.
   */
  @Override
  public final MultimediaDao getConverterDao() {
    if (multimediaDao != null) {
      return multimediaDao;
    } else {
      synchronized(this) {
        if(multimediaDao == null) {
          multimediaDao = new MultimediaDao(this);
        }
        return multimediaDao;
      }
    }
  }

  /**
   * Same double-checked creation, caching a single CallerDao in callerDao.
   */
  @Override
  public final CallerDao getCallLogDao() {
    if (callerDao != null) {
      return callerDao;
    } else {
      synchronized(this) {
        if(callerDao == null) {
          callerDao = new CallerDao(this);
        }
        return callerDao;
      }
    }
  }

  /**
   * Same double-checked creation, caching a single PickDao in pickDao.
   */
  @Override
  public final PickDao getTagDao() {
    if (pickDao != null) {
      return pickDao;
    } else {
      synchronized(this) {
        if(pickDao == null) {
          pickDao = new PickDao(this);
        }
        return pickDao;
      }
    }
  }

  /**
   * Same double-checked creation, caching a single SettingsDao in settingsDao2.
   */
  @Override
  public final SettingsDao getSessionDao() {
    if (settingsDao2 != null) {
      return settingsDao2;
    } else {
      synchronized(this) {
        if(settingsDao2 == null) {
          settingsDao2 = new SettingsDao(this);
        }
        return settingsDao2;
      }
    }
  }

  /**
   * Same double-checked creation, caching a single TypesDao in typesDao.
   */
  @Override
  public final TypesDao getCacheDao() {
    if (typesDao != null) {
      return typesDao;
    } else {
      synchronized(this) {
        if(typesDao == null) {
          typesDao = new TypesDao(this);
        }
        return typesDao;
      }
    }
  }

  /**
   * Same double-checked creation, caching a single RecentActionDao in syncDao.
   */
  @Override
  public final RecentActionDao getStatsDao() {
    if (syncDao != null) {
      return syncDao;
    } else {
      synchronized(this) {
        if(syncDao == null) {
          syncDao = new RecentActionDao(this);
        }
        return syncDao;
      }
    }
  }

  /**
   * Same double-checked creation, caching a single CallerDaoImpl in internalDao.
   */
  @Override
  public final CallerDaoImpl getReminderDao() {
    if (internalDao != null) {
      return internalDao;
    } else {
      synchronized(this) {
        if(internalDao == null) {
          internalDao = new CallerDaoImpl(this);
        }
        return internalDao;
      }
    }
  }

  /**
   * Same double-checked creation, caching a single EmendateDao in emendateDao.
   */
  @Override
  public final EmendateDao getMigrations() {
    if (emendateDao != null) {
      return emendateDao;
    } else {
      synchronized(this) {
        if(emendateDao == null) {
          emendateDao = new EmendateDao(this);
        }
        return emendateDao;
      }
    }
  }

  /**
   * Same double-checked creation, caching a single OriginalSenderDao in actionDao.
   */
  @Override
  public final OriginalSenderDao getMediaDao() {
    if (actionDao != null) {
      return actionDao;
    } else {
      synchronized(this) {
        if(actionDao == null) {
          actionDao = new OriginalSenderDao(this);
        }
        return actionDao;
      }
    }
  }

  /**
   * Same double-checked creation, caching a single NetworkingDao in statsDao2.
   */
  @Override
  public final NetworkingDao getContactDao() {
    if (statsDao2 != null) {
      return statsDao2;
    } else {
      synchronized(this) {
        if(statsDao2 == null) {
          statsDao2 = new NetworkingDao(this);
        }
        return statsDao2;
      }
    }
  }

  /**
   * Same double-checked creation, caching a single FrameDatabase in lookupDao.
   */
  @Override
  public final FrameDatabase getEventLogDao() {
    if (lookupDao != null) {
      return lookupDao;
    } else {
      synchronized(this) {
        if(lookupDao == null) {
          lookupDao = new FrameDatabase(this);
        }
        return lookupDao;
      }
    }
  }

  /**
   * Same double-checked creation, caching a single ReminderEntryDao in networkingDao.
   */
  @Override
  public final ReminderEntryDao getReminderEntryDao() {
    if (networkingDao != null) {
      return networkingDao;
    } else {
      synchronized(this) {
        if(networkingDao == null) {
          networkingDao = new ReminderEntryDao(this);
        }
        return networkingDao;
      }
    }
  }
}
