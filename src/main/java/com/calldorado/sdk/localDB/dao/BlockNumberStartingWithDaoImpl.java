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

import com.calldorado.sdk.localDB.model.BlockingNumberStartingWithModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * DAO for the blocking_number_starting_with table. Each write runs in its own transaction on __db.
 */
public final class BlockNumberStartingWithDaoImpl implements BlockingNumberStartingWithDao {
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<BlockingNumberStartingWithModel> __insertionAdapterOfBlockingNumberStartingWithModel;

  public final EntityDeletionOrUpdateAdapter<BlockingNumberStartingWithModel> __deletionAdapterOfBlockingNumberStartingWithModel;

  public final EntityDeletionOrUpdateAdapter<BlockingNumberStartingWithModel> __updateAdapterOfBlockingNumberStartingWithModel;

  public final SharedSQLiteStatement __preparedStmtOfDeleteByNumberStartingWith;

  public BlockNumberStartingWithDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBlockingNumberStartingWithModel = new EntityInsertionAdapter<BlockingNumberStartingWithModel>(__db) {
      @Override
      public String createQuery() {
        // OR IGNORE skips a row that breaks a constraint without throwing. nullif stores a row id
        // of 0 as NULL, so SQLite assigns the key for a new model.
        return "INSERT OR IGNORE INTO `blocking_number_starting_with` (`block_number_starting_with`,`id`) VALUES (?,nullif(?, 0))";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BlockingNumberStartingWithModel value) {
        if (value.getBlockNumberStartingWith() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getBlockNumberStartingWith());
        }
        // Bind order must match the column list in the query: text first, id second.
        stmt.bindLong(2, value.getRowId());
      }
    };
    this.__deletionAdapterOfBlockingNumberStartingWithModel = new EntityDeletionOrUpdateAdapter<BlockingNumberStartingWithModel>(__db) {
      @Override
      public String createQuery() {
        // Matches on id only; the stored text is not compared.
        return "DELETE FROM `blocking_number_starting_with` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BlockingNumberStartingWithModel value) {
        stmt.bindLong(1, value.getRowId());
      }
    };
    this.__updateAdapterOfBlockingNumberStartingWithModel = new EntityDeletionOrUpdateAdapter<BlockingNumberStartingWithModel>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint conflict throw. The transaction is then never marked
        // successful and rolls back. A model whose id has no row changes nothing.
        return "UPDATE OR ABORT `blocking_number_starting_with` SET `block_number_starting_with` = ?,`id` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BlockingNumberStartingWithModel value) {
        if (value.getBlockNumberStartingWith() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getBlockNumberStartingWith());
        }
        stmt.bindLong(2, value.getRowId());
        // The third placeholder is the WHERE id, so the id fills both slots.
        stmt.bindLong(3, value.getRowId());
      }
    };
    this.__preparedStmtOfDeleteByNumberStartingWith = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM blocking_number_starting_with WHERE block_number_starting_with = ?";
        return _query;
      }
    };
  }

  /**
   * The write is committed only if nothing throws before setTransactionSuccessful; endTransaction
   * in finally rolls it back otherwise.
   */
  @Override
  public void insert(final BlockingNumberStartingWithModel obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfBlockingNumberStartingWithModel.i(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * All rows share one transaction, so an exception leaves none of them written.
   */
  @Override
  public void insertAll(final BlockingNumberStartingWithModel... obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfBlockingNumberStartingWithModel.j(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final BlockingNumberStartingWithModel obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfBlockingNumberStartingWithModel.handle(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes every row whose text equals number exactly. A null number binds NULL, which never
   * compares equal in SQL, so nothing is deleted.
   */
  @Override
  public void deleteByNumberStartingWith(final String number) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByNumberStartingWith.acquire();
    int _argIndex = 1;
    if (number == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, number);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // The statement is released on every path, after the transaction ends, so the shared
      // statement can be reused.
      __preparedStmtOfDeleteByNumberStartingWith.release(_stmt);
    }
  }

  @Override
  public List<BlockingNumberStartingWithModel> getAll() {
    final String _sql = "SELECT * FROM blocking_number_starting_with";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfBlockNumberStartingWith = CursorUtil.e(_cursor, "block_number_starting_with");
      final int _cursorIndexOfId = CursorUtil.e(_cursor, "id");
      // Never returns null; an empty table gives an empty list.
      final List<BlockingNumberStartingWithModel> _result = new ArrayList<BlockingNumberStartingWithModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final BlockingNumberStartingWithModel _item;
        final String _tmpBlockNumberStartingWith;
        if (_cursor.isNull(_cursorIndexOfBlockNumberStartingWith)) {
          _tmpBlockNumberStartingWith = null;
        } else {
          _tmpBlockNumberStartingWith = _cursor.getString(_cursorIndexOfBlockNumberStartingWith);
        }
        _item = new BlockingNumberStartingWithModel(_tmpBlockNumberStartingWith);
        // The id is read back as an int.
        _item.setRowId(_cursor.getInt(_cursorIndexOfId));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void delete(final BlockingNumberStartingWithModel obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfBlockingNumberStartingWithModel.handle(obj);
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
