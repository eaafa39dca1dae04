/*
 * Room database implementation for a single `news` table at schema version 1. createOpenHelper
 * builds an open helper whose delegate creates, drops, validates and opens the schema, and passes
 * each lifecycle event to any registered RoomDatabase callbacks. clearAllTables empties the table,
 * and getNewsDao lazily builds one shared NewsDaoImpl. The invalidation tracker watches only
 * `news`, so observers of that table are notified after writes.
 */
package com.calldorado.sdk.localDB;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.calldorado.sdk.localDB.dao.news.NewsDao;
import com.calldorado.sdk.localDB.dao.news.NewsDaoImpl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class NewsDatabase_Impl
  extends NewsDatabase
{
  /**
   * Cached DAO; it is volatile so the unsynchronized first read in getNewsDao sees a fully
   * published instance.
   */
  public volatile NewsDao _newsDao;
  
  public void clearAllTables()
  {
    // Room throws here on the main thread unless main-thread queries were allowed in the builder.
    super.assertNotMainThread();
    SupportSQLiteDatabase database = super.getOpenHelper().getWritableDatabase();
    try
    {
      // endTransaction in the finally block commits only if setTransactionSuccessful was reached;
      // otherwise the delete is rolled back.
      super.beginTransaction();
      database.execSQL("DELETE FROM `news`");
      super.setTransactionSuccessful();
      return;
    }
    finally
    {
      super.endTransaction();
      // Checkpoint the WAL and reclaim space once no transaction is open.
      database.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!database.inTransaction()) {
        database.execSQL("VACUUM");
      }
    }
  }
  
  public InvalidationTracker createInvalidationTracker()
  {
    // No shadow tables or views are mapped, so the tracker observes only the `news` table, by
    // name.
    return new InvalidationTracker(this, new HashMap(0), new HashMap(0), new String[] { "news" });
  }
  
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration)
  {
    // The 1 is the schema version. The two hash strings passed after the delegate are checked
    // against the hash stored in room_master_table, so a schema that differs from this code is
    // detected.
    RoomOpenHelper openHelperCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1)
    {
      public void createAllTables(SupportSQLiteDatabase db)
      {
        db.execSQL("CREATE TABLE IF NOT EXISTS `news` (`topic_name` TEXT, `topic_id` TEXT, `topic_name_locale` TEXT, `headline_id` TEXT, `country` TEXT, `locale` TEXT, `published_timestamp` TEXT, `title` TEXT, `description` TEXT, `content` TEXT, `image_url` TEXT, `provider_headline_url` TEXT, `source_name` TEXT, `source_headline_url` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row 42 holds the identity hash, which must equal the hash given to RoomOpenHelper or a
        // later open fails Room's integrity check.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '53fd39ae6238a7f2d3963eae04bb9427')");
      }
      
      public void dropAllTables(SupportSQLiteDatabase db)
      {
        // Used for destructive migration: the table is dropped and each callback is told through
        // onDestructiveMigration.
        db.execSQL("DROP TABLE IF EXISTS `news`");
        if (NewsDatabase_Impl.this.mCallbacks != null)
        {
          int i = 0;
          int j = NewsDatabase_Impl.this.mCallbacks.size();
          while (i < j)
          {
            ((RoomDatabase.Callback)NewsDatabase_Impl.this.mCallbacks.get(i)).onDestructiveMigration(db);
            i += 1;
          }
        }
      }
      
      public void onCreate(SupportSQLiteDatabase db)
      {
        if (NewsDatabase_Impl.this.mCallbacks != null)
        {
          int i = 0;
          int j = NewsDatabase_Impl.this.mCallbacks.size();
          while (i < j)
          {
            ((RoomDatabase.Callback)NewsDatabase_Impl.this.mCallbacks.get(i)).onCreate(db);
            i += 1;
          }
        }
      }
      
      public void onOpen(SupportSQLiteDatabase db)
      {
        // The connection is stored first, then the tracker sets up its bookkeeping on it, and only
        // after that are callbacks told the database is open.
        NewsDatabase_Impl.this.mDatabase = db;
        NewsDatabase_Impl.this.internalInitInvalidationTracker(db);
        if (NewsDatabase_Impl.this.mCallbacks != null)
        {
          int i = 0;
          int j = NewsDatabase_Impl.this.mCallbacks.size();
          while (i < j)
          {
            ((RoomDatabase.Callback)NewsDatabase_Impl.this.mCallbacks.get(i)).onOpen(db);
            i += 1;
          }
        }
      }
      
      public void onPostMigrate(SupportSQLiteDatabase db) {}
      
      public void onPreMigrate(SupportSQLiteDatabase db)
      {
        // Room's FTS sync triggers are dropped before any migration; createAllTables defines no
        // FTS table.
        DBUtil.dropFtsSyncTriggers(db);
      }
      
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db)
      {
        // Expected schema: every column is nullable TEXT except `id`, a non-null INTEGER at
        // primary-key position 1, with no foreign keys or indices. The table on disk is read back
        // and must match exactly, otherwise validation fails with both descriptions in the
        // message.
        HashMap<String, TableInfo.Column> columns = new HashMap<>(15);
        columns.put("topic_name", new TableInfo.Column("topic_name", "TEXT", false, 0, null, 1));
        columns.put("topic_id", new TableInfo.Column("topic_id", "TEXT", false, 0, null, 1));
        columns.put("topic_name_locale", new TableInfo.Column("topic_name_locale", "TEXT", false, 0, null, 1));
        columns.put("headline_id", new TableInfo.Column("headline_id", "TEXT", false, 0, null, 1));
        columns.put("country", new TableInfo.Column("country", "TEXT", false, 0, null, 1));
        columns.put("locale", new TableInfo.Column("locale", "TEXT", false, 0, null, 1));
        columns.put("published_timestamp", new TableInfo.Column("published_timestamp", "TEXT", false, 0, null, 1));
        columns.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
        columns.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, 1));
        columns.put("content", new TableInfo.Column("content", "TEXT", false, 0, null, 1));
        columns.put("image_url", new TableInfo.Column("image_url", "TEXT", false, 0, null, 1));
        columns.put("provider_headline_url", new TableInfo.Column("provider_headline_url", "TEXT", false, 0, null, 1));
        columns.put("source_name", new TableInfo.Column("source_name", "TEXT", false, 0, null, 1));
        columns.put("source_headline_url", new TableInfo.Column("source_headline_url", "TEXT", false, 0, null, 1));
        columns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        HashSet<TableInfo.ForeignKey> foreignKeys = new HashSet<>(0);
        HashSet<TableInfo.Index> indices = new HashSet<>(0);
        TableInfo expected = new TableInfo("news", columns, foreignKeys, indices);
        TableInfo existing = TableInfo.read(db, "news");
        if (!expected.equals(existing)) {
          return new RoomOpenHelper.ValidationResult(false, "news(com.calldorado.sdk.localDB.model.news.NewsEntity).\n Expected:\n" + expected + "\n Found:\n" + existing);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "53fd39ae6238a7f2d3963eae04bb9427", "dfa0d2d8b7feca192af4176e999c6167");
    // The helper is built from the configured context and file name; a null name gives an
    // in-memory database.
    SupportSQLiteOpenHelper.Configuration.Builder builder = SupportSQLiteOpenHelper.Configuration.builder(configuration.context);
    builder.name(configuration.name);
    return configuration.sqliteOpenHelperFactory.create(builder.callback(openHelperCallback).build());
  }
  
  public List<androidx.room.migration.Migration> getAutoMigrations(@NonNull Map<Class<? extends androidx.room.migration.AutoMigrationSpec>, androidx.room.migration.AutoMigrationSpec> autoMigrationSpecsMap)
  {
    // No auto-migrations are declared, so the result is an empty list.
    return Arrays.asList(new androidx.room.migration.Migration[0]);
  }
  
  public Set<Class<? extends androidx.room.migration.AutoMigrationSpec>> getRequiredAutoMigrationSpecs()
  {
    return new HashSet();
  }
  
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters()
  {
    // Maps the DAO interface to the converter classes its implementation needs, so Room can supply
    // them from the type converters registered on the builder.
    HashMap converters = new HashMap();
    converters.put(NewsDao.class, NewsDaoImpl.getRequiredConverters());
    return converters;
  }
  
  public NewsDao getNewsDao()
  {
    // Double-checked locking: the fast path skips the lock once the DAO exists, and the second
    // null check inside the lock stops two threads from each creating one.
    if (_newsDao != null) {
      return _newsDao;
    }
    synchronized (this)
    {
      if (_newsDao == null) {
        _newsDao = new NewsDaoImpl(this);
      }
      NewsDao dao = _newsDao;
      return dao;
    }
  }
}
