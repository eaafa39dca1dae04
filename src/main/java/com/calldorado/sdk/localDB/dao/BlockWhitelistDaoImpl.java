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

import com.calldorado.sdk.localDB.model.BlockingWhitelistModel;

import java.util.Collections;
import java.util.List;

/**
 * DAO for blocking_whitelist, keyed by id. Lookups and bulk deletes match prefix, number and
 * profile together.
 */
public final class BlockWhitelistDaoImpl implements BlockWhitelistDao {
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<BlockingWhitelistModel> __insertionAdapterOfBlockingWhitelistModel;

  public final EntityDeletionOrUpdateAdapter<BlockingWhitelistModel> __deletionAdapterOfBlockingWhitelistModel;

  public final EntityDeletionOrUpdateAdapter<BlockingWhitelistModel> __updateAdapterOfBlockingWhitelistModel;

  public final SharedSQLiteStatement __preparedStmtOfDeleteByPrefixNumberProfile;

  public final SharedSQLiteStatement __preparedStmtOfDeleteByProfile;

  public BlockWhitelistDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBlockingWhitelistModel = new EntityInsertionAdapter<BlockingWhitelistModel>(__db) {
      @Override
      public String createQuery() {
        // OR IGNORE skips a row that breaks a constraint without throwing. nullif stores an id of
        // 0 as NULL, so SQLite assigns the key.
        return "INSERT OR IGNORE INTO `blocking_whitelist` (`block_prefix`,`block_phoneno`,`block_profile`,`contact_name`,`id`) VALUES (?,?,?,?,nullif(?, 0))";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BlockingWhitelistModel value) {
        if (value.getBlockPrefix() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getBlockPrefix());
        }
        if (value.getBlockPhoneNumber() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getBlockPhoneNumber());
        }
        // Profile is a nullable Integer and is stored as NULL when absent, not as 0.
        if (value.getBlockProfile() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getBlockProfile());
        }
        if (value.getContactName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getContactName());
        }
        // Placeholders follow the column order: prefix, number, profile, contact name, id.
        stmt.bindLong(5, value.getRowId());
      }
    };
    this.__deletionAdapterOfBlockingWhitelistModel = new EntityDeletionOrUpdateAdapter<BlockingWhitelistModel>(__db) {
      @Override
      public String createQuery() {
        // Matches on id only; the other fields are ignored.
        return "DELETE FROM `blocking_whitelist` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BlockingWhitelistModel value) {
        stmt.bindLong(1, value.getRowId());
      }
    };
    this.__updateAdapterOfBlockingWhitelistModel = new EntityDeletionOrUpdateAdapter<BlockingWhitelistModel>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT throws on a constraint conflict, so the surrounding transaction is never marked
        // successful and rolls back. A model whose id has no row changes nothing.
        return "UPDATE OR ABORT `blocking_whitelist` SET `block_prefix` = ?,`block_phoneno` = ?,`block_profile` = ?,`contact_name` = ?,`id` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BlockingWhitelistModel value) {
        if (value.getBlockPrefix() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getBlockPrefix());
        }
        if (value.getBlockPhoneNumber() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getBlockPhoneNumber());
        }
        if (value.getBlockProfile() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getBlockProfile());
        }
        if (value.getContactName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getContactName());
        }
        stmt.bindLong(5, value.getRowId());
        // Slot 6 is the WHERE id and repeats slot 5.
        stmt.bindLong(6, value.getRowId());
      }
    };
    this.__preparedStmtOfDeleteByPrefixNumberProfile = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM blocking_whitelist WHERE block_prefix = ? AND block_phoneno = ? AND block_profile = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByProfile = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM blocking_whitelist WHERE block_profile = ?";
        return _query;
      }
    };
  }

  /**
   * Committed only if no exception escapes before setTransactionSuccessful.
   */
  @Override
  public void insert(final BlockingWhitelistModel obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfBlockingWhitelistModel.i(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * All rows share one transaction, so an exception writes none of them.
   */
  @Override
  public void insertAll(final BlockingWhitelistModel... obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfBlockingWhitelistModel.j(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final BlockingWhitelistModel obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfBlockingWhitelistModel.handle(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * All three values must match. Any null argument binds NULL, and NULL never equals anything in
   * SQL. Nothing is then deleted, not even rows whose stored value is NULL.
   */
  @Override
  public void deleteByPrefixNumberProfile(final String prefix, final String number,
      final Integer blockProfile) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByPrefixNumberProfile.acquire();
    int _argIndex = 1;
    if (prefix == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, prefix);
    }
    // Indexes 1 to 3 follow the placeholder order in the query.
    _argIndex = 2;
    if (number == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, number);
    }
    _argIndex = 3;
    if (blockProfile == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, blockProfile);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released on every path, after the transaction ends, so the shared statement can be reused.
      __preparedStmtOfDeleteByPrefixNumberProfile.release(_stmt);
    }
  }

  /**
   * Returns null when no row matches. A null argument always gives null, because NULL never
   * compares equal in SQL. Only the first of several matching rows is returned.
   */
  @Override
  public BlockingWhitelistModel getByPrefixNumberProfile(final String prefix, final String number,
      final Integer blockProfile) {
    final String _sql = "SELECT * FROM blocking_whitelist WHERE block_prefix = ? AND block_phoneno = ? AND block_profile = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (prefix == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, prefix);
    }
    _argIndex = 2;
    if (number == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, number);
    }
    _argIndex = 3;
    if (blockProfile == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, blockProfile);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfBlockPrefix = CursorUtil.e(_cursor, "block_prefix");
      final int _cursorIndexOfBlockPhoneNumber = CursorUtil.e(_cursor, "block_phoneno");
      final int _cursorIndexOfBlockProfile = CursorUtil.e(_cursor, "block_profile");
      final int _cursorIndexOfContactName = CursorUtil.e(_cursor, "contact_name");
      final int _cursorIndexOfId = CursorUtil.e(_cursor, "id");
      final BlockingWhitelistModel _result;
      if(_cursor.moveToFirst()) {
        final String _tmpBlockPrefix;
        if (_cursor.isNull(_cursorIndexOfBlockPrefix)) {
          _tmpBlockPrefix = null;
        } else {
          _tmpBlockPrefix = _cursor.getString(_cursorIndexOfBlockPrefix);
        }
        final String _tmpBlockPhoneNumber;
        if (_cursor.isNull(_cursorIndexOfBlockPhoneNumber)) {
          _tmpBlockPhoneNumber = null;
        } else {
          _tmpBlockPhoneNumber = _cursor.getString(_cursorIndexOfBlockPhoneNumber);
        }
        final Integer _tmpBlockProfile;
        if (_cursor.isNull(_cursorIndexOfBlockProfile)) {
          _tmpBlockProfile = null;
        } else {
          _tmpBlockProfile = _cursor.getInt(_cursorIndexOfBlockProfile);
        }
        final String _tmpContactName;
        if (_cursor.isNull(_cursorIndexOfContactName)) {
          _tmpContactName = null;
        } else {
          _tmpContactName = _cursor.getString(_cursorIndexOfContactName);
        }
        _result = new BlockingWhitelistModel(_tmpBlockPrefix,_tmpBlockPhoneNumber,_tmpBlockProfile,_tmpContactName);
        // The id is read back as an int.
        _result.setRowId(_cursor.getInt(_cursorIndexOfId));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Removes every entry for this profile. The profile is a primitive int, so it never binds NULL.
   */
  @Override
  public void deleteByProfile(final int profile) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByProfile.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, profile);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByProfile.release(_stmt);
    }
  }

  @Override
  public void delete(final BlockingWhitelistModel obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfBlockingWhitelistModel.handle(obj);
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
