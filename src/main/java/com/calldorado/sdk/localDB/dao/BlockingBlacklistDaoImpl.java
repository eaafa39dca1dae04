/*
 * Room DAO implementation for `blocking_blacklist`, with one prepared adapter or shared statement
 * for each write, all created once in the constructor against the same database. Each write checks
 * that no suspending transaction is in progress, opens a transaction, runs its adapter or
 * statement and commits only if no exception occurs. Reads bind their arguments into a pooled
 * RoomSQLiteQuery, map each cursor row to a BlockingBlacklistModel whose id is set separately,
 * then close the cursor and release the query in finally.
 */
package com.calldorado.sdk.localDB.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.calldorado.sdk.localDB.model.BlockingBlacklistModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class BlockingBlacklistDaoImpl
  implements BlockingBlacklistDao
{
  public final RoomDatabase __db;
  public final EntityInsertionAdapter<BlockingBlacklistModel> __insertAdapterOfBlockingBlacklistModel;
  public final EntityDeletionOrUpdateAdapter<BlockingBlacklistModel> __deleteAdapterOfBlockingBlacklistModel;
  public final EntityDeletionOrUpdateAdapter<BlockingBlacklistModel> __updateAdapterOfBlockingBlacklistModel;
  /**
   * Reusable compiled delete; each acquire must be paired with a release so the statement can be
   * handed out again.
   */
  public final SharedSQLiteStatement __deleteStatementOfDeleteByPrefixAndNumber;
  
  public BlockingBlacklistDaoImpl(RoomDatabase db)
  {
    __db = db;
    __insertAdapterOfBlockingBlacklistModel = new EntityInsertionAdapter<BlockingBlacklistModel>(db)
    {
      public String createQuery()
      {
        // INSERT OR IGNORE drops a row that would break a constraint instead of failing. nullif
        // turns a row id of 0 into NULL so SQLite assigns a new id: a getRowId() of 0 inserts with
        // a fresh id, while 7 inserts id 7, or the row is ignored if id 7 already exists.
        return "INSERT OR IGNORE INTO `blocking_blacklist` (`block_prefix`,`block_phoneno`,`contact_name`,`id`) VALUES (?,?,?,nullif(?, 0))";
      }
      
      public void bind(SupportSQLiteStatement statement, BlockingBlacklistModel value)
      {
        // Each nullable field is bound as SQL NULL when absent; the 1-based indices follow the
        // column order in the query.
        if (value.getBlockPrefix() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getBlockPrefix());
        }
        if (value.getBlockPhoneNo() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getBlockPhoneNo());
        }
        if (value.getContactName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getContactName());
        }
        statement.bindLong(4, value.getRowId());
      }
    };
    __deleteAdapterOfBlockingBlacklistModel = new EntityDeletionOrUpdateAdapter<BlockingBlacklistModel>(db)
    {
      public String createQuery()
      {
        // Deletion matches on the row id alone; the model's other fields are not used.
        return "DELETE FROM `blocking_blacklist` WHERE `id` = ?";
      }
      
      public void bind(SupportSQLiteStatement statement, BlockingBlacklistModel value)
      {
        statement.bindLong(1, value.getRowId());
      }
    };
    __updateAdapterOfBlockingBlacklistModel = new EntityDeletionOrUpdateAdapter<BlockingBlacklistModel>(db)
    {
      public String createQuery()
      {
        // The id is bound twice, once as the new value in SET and once in WHERE, so the row keeps
        // its id. UPDATE OR ABORT stops the statement on a constraint violation, and the exception
        // propagates, which rolls back the transaction.
        return "UPDATE OR ABORT `blocking_blacklist` SET `block_prefix` = ?,`block_phoneno` = ?,`contact_name` = ?,`id` = ? WHERE `id` = ?";
      }
      
      public void bind(SupportSQLiteStatement statement, BlockingBlacklistModel value)
      {
        if (value.getBlockPrefix() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getBlockPrefix());
        }
        if (value.getBlockPhoneNo() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getBlockPhoneNo());
        }
        if (value.getContactName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getContactName());
        }
        statement.bindLong(4, value.getRowId());
        statement.bindLong(5, value.getRowId());
      }
    };
    __deleteStatementOfDeleteByPrefixAndNumber = new SharedSQLiteStatement(db)
    {
      public String createQuery()
      {
        return "DELETE FROM blocking_blacklist WHERE block_prefix = ? AND block_phoneno = ?";
      }
    };
  }
  
  public static List<Class<?>> getConverters()
  {
    return Collections.emptyList();
  }
  
  public void delete(final BlockingBlacklistModel model)
  {
    // Guards against blocking calls while a suspending transaction is in progress.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try
    {
      // handle returns the count of deleted rows, which is discarded; a model whose id matches no
      // row deletes nothing and still commits.
      __deleteAdapterOfBlockingBlacklistModel.handle(model);
      __db.setTransactionSuccessful();
      return;
    }
    finally
    {
      __db.endTransaction();
    }
  }
  
  public void deleteByPrefixAndNumber(final String prefix, final String number)
  {
    __db.assertNotSuspendingTransaction();
    // Arguments are bound before the transaction starts. A null argument binds SQL NULL, which `=`
    // never matches, so such a call deletes nothing.
    SupportSQLiteStatement statement = __deleteStatementOfDeleteByPrefixAndNumber.acquire();
    if (prefix == null) {
      statement.bindNull(1);
    } else {
      statement.bindString(1, prefix);
    }
    if (number == null) {
      statement.bindNull(2);
    } else {
      statement.bindString(2, number);
    }
    __db.beginTransaction();
    try
    {
      statement.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return;
    }
    finally
    {
      __db.endTransaction();
      // Released after the transaction ends, even when executeUpdateDelete throws, so the shared
      // statement is not left checked out.
      __deleteStatementOfDeleteByPrefixAndNumber.release(statement);
    }
  }
  
  public BlockingBlacklistModel findByPrefixAndNumber(final String prefix, final String number)
  {
    // The 2 is the number of bind arguments, used to size the pooled query.
    RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM blocking_blacklist WHERE block_prefix = ? AND block_phoneno = ? LIMIT 1", 2);
    if (prefix == null) {
      query.bindNull(1);
    } else {
      query.bindString(1, prefix);
    }
    if (number == null) {
      query.bindNull(2);
    } else {
      query.bindString(2, number);
    }
    __db.assertNotSuspendingTransaction();
    BlockingBlacklistModel model = null;
    // false means the cursor is not first copied into memory.
    Cursor cursor = DBUtil.query(__db, query, false, null);
    try
    {
      // Column indices are looked up by name once, before any row is read; a missing column throws
      // instead of reading the wrong field.
      int prefixIndex = CursorUtil.getColumnIndexOrThrow(cursor, "block_prefix");
      int numberIndex = CursorUtil.getColumnIndexOrThrow(cursor, "block_phoneno");
      int contactNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "contact_name");
      int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
      // If no row matches, model stays null and null is returned.
      if (cursor.moveToFirst())
      {
        String blockPrefix;
        if (cursor.isNull(prefixIndex)) {
          blockPrefix = null;
        } else {
          blockPrefix = cursor.getString(prefixIndex);
        }
        String blockNumber;
        if (cursor.isNull(numberIndex)) {
          blockNumber = null;
        } else {
          blockNumber = cursor.getString(numberIndex);
        }
        String contactName;
        if (cursor.isNull(contactNameIndex)) {
          contactName = null;
        } else {
          contactName = cursor.getString(contactNameIndex);
        }
        model = new BlockingBlacklistModel(blockPrefix, blockNumber, contactName);
        // The id is not a constructor argument, so it is set after the model is built.
        model.setRowId(cursor.getInt(idIndex));
      }
      return model;
    }
    finally
    {
      cursor.close();
      query.release();
    }
  }
  
  public List<BlockingBlacklistModel> getAll()
  {
    RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM blocking_blacklist", 0);
    __db.assertNotSuspendingTransaction();
    Cursor cursor = DBUtil.query(__db, query, false, null);
    try
    {
      int prefixIndex = CursorUtil.getColumnIndexOrThrow(cursor, "block_prefix");
      int numberIndex = CursorUtil.getColumnIndexOrThrow(cursor, "block_phoneno");
      int contactNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "contact_name");
      int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
      // Presized to the cursor's row count; an empty table yields an empty list, never null.
      ArrayList<BlockingBlacklistModel> list = new ArrayList<>(cursor.getCount());
      while (cursor.moveToNext())
      {
        String blockPrefix;
        if (cursor.isNull(prefixIndex)) {
          blockPrefix = null;
        } else {
          blockPrefix = cursor.getString(prefixIndex);
        }
        String blockNumber;
        if (cursor.isNull(numberIndex)) {
          blockNumber = null;
        } else {
          blockNumber = cursor.getString(numberIndex);
        }
        String contactName;
        if (cursor.isNull(contactNameIndex)) {
          contactName = null;
        } else {
          contactName = cursor.getString(contactNameIndex);
        }
        BlockingBlacklistModel model = new BlockingBlacklistModel(blockPrefix, blockNumber, contactName);
        model.setRowId(cursor.getInt(idIndex));
        list.add(model);
      }
      return list;
    }
    finally
    {
      cursor.close();
      query.release();
    }
  }
  
  public void insert(BlockingBlacklistModel model)
  {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try
    {
      // A conflicting row is skipped by the INSERT OR IGNORE query rather than raising an error.
      __insertAdapterOfBlockingBlacklistModel.insert(model);
      __db.setTransactionSuccessful();
      return;
    }
    finally
    {
      __db.endTransaction();
    }
  }
  
  public void update(BlockingBlacklistModel model)
  {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try
    {
      __updateAdapterOfBlockingBlacklistModel.handle(model);
      __db.setTransactionSuccessful();
      return;
    }
    finally
    {
      __db.endTransaction();
    }
  }
  
  public void insertAll(BlockingBlacklistModel... models)
  {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try
    {
      // All models go in one transaction, so an exception from any of them rolls back the whole
      // batch, while conflicting rows are only skipped.
      __insertAdapterOfBlockingBlacklistModel.insert(models);
      __db.setTransactionSuccessful();
      return;
    }
    finally
    {
      __db.endTransaction();
    }
  }
}
