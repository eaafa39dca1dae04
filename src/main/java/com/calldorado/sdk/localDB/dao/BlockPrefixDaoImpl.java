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

import com.calldorado.sdk.localDB.model.BlockingPrefixModel;

import java.util.Collections;
import java.util.List;

/**
 * DAO for blocking_prefix. Each write runs in its own transaction on __db.
 */
public final class BlockPrefixDaoImpl implements BlockPrefixDao {
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<BlockingPrefixModel> __insertionAdapterOfBlockingPrefixModel;

  public final EntityDeletionOrUpdateAdapter<BlockingPrefixModel> __deletionAdapterOfBlockingPrefixModel;

  public final EntityDeletionOrUpdateAdapter<BlockingPrefixModel> __updateAdapterOfBlockingPrefixModel;

  public final SharedSQLiteStatement __preparedStmtOfDeleteByPrefix;

  public BlockPrefixDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBlockingPrefixModel = new EntityInsertionAdapter<BlockingPrefixModel>(__db) {
      @Override
      public String createQuery() {
        // OR IGNORE drops a constraint-breaking row silently. nullif stores a row id of 0 as NULL,
        // so SQLite assigns the key.
        return "INSERT OR IGNORE INTO `blocking_prefix` (`block_prefix`,`id`) VALUES (?,nullif(?, 0))";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BlockingPrefixModel value) {
        if (value.getBlockPrefix() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getBlockPrefix());
        }
        // The id must stay the second bound value to match the column list.
        stmt.bindLong(2, value.getRowId());
      }
    };
    this.__deletionAdapterOfBlockingPrefixModel = new EntityDeletionOrUpdateAdapter<BlockingPrefixModel>(__db) {
      @Override
      public String createQuery() {
        // Matches on id only.
        return "DELETE FROM `blocking_prefix` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BlockingPrefixModel value) {
        stmt.bindLong(1, value.getRowId());
      }
    };
    this.__updateAdapterOfBlockingPrefixModel = new EntityDeletionOrUpdateAdapter<BlockingPrefixModel>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT throws on a constraint conflict, which leaves the transaction unmarked, so it
        // rolls back. No row with this id means no change.
        return "UPDATE OR ABORT `blocking_prefix` SET `block_prefix` = ?,`id` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BlockingPrefixModel value) {
        if (value.getBlockPrefix() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getBlockPrefix());
        }
        stmt.bindLong(2, value.getRowId());
        // Slot 3 is the WHERE id and repeats the id from slot 2.
        stmt.bindLong(3, value.getRowId());
      }
    };
    this.__preparedStmtOfDeleteByPrefix = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM blocking_prefix WHERE block_prefix = ?";
        return _query;
      }
    };
  }

  /**
   * Committed only if nothing throws before setTransactionSuccessful.
   */
  @Override
  public void insert(final BlockingPrefixModel obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfBlockingPrefixModel.i(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * One transaction covers all rows, so an exception writes none of them.
   */
  @Override
  public void insertAll(final BlockingPrefixModel... obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfBlockingPrefixModel.j(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final BlockingPrefixModel obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfBlockingPrefixModel.handle(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * A null prefix binds NULL, which equals nothing in SQL, so no rows are deleted.
   */
  @Override
  public void deleteByPrefix(final String prefix) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByPrefix.acquire();
    int _argIndex = 1;
    if (prefix == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, prefix);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Always released, after the transaction ends, so the shared statement can be reused.
      __preparedStmtOfDeleteByPrefix.release(_stmt);
    }
  }

  /**
   * Returns null when no row matches, including when prefix is null. LIMIT 1 keeps only the first
   * of several equal rows.
   */
  @Override
  public BlockingPrefixModel getByPrefix(final String prefix) {
    final String _sql = "SELECT * FROM blocking_prefix WHERE block_prefix = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (prefix == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, prefix);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfBlockPrefix = CursorUtil.e(_cursor, "block_prefix");
      final int _cursorIndexOfId = CursorUtil.e(_cursor, "id");
      final BlockingPrefixModel _result;
      if(_cursor.moveToFirst()) {
        final String _tmpBlockPrefix;
        if (_cursor.isNull(_cursorIndexOfBlockPrefix)) {
          _tmpBlockPrefix = null;
        } else {
          _tmpBlockPrefix = _cursor.getString(_cursorIndexOfBlockPrefix);
        }
        _result = new BlockingPrefixModel(_tmpBlockPrefix);
        _result.setRowId(_cursor.getInt(_cursorIndexOfId));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // The cursor and query are freed even if reading a row throws.
      _statement.release();
    }
  }

  @Override
  public void delete(final BlockingPrefixModel obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfBlockingPrefixModel.handle(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * No type converters are needed.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
