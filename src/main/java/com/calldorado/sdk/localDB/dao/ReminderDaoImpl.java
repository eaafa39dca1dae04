/*
 * Stores reminders in the reminders table, each with a time, optional text and an integer id.
 * Inserts, updates and single deletes go through adapters built in the constructor, and each call
 * runs in its own transaction. The two bulk deletes reuse shared precompiled statements, which are
 * acquired before each run and released after it. getLatest reads the reminder with the largest
 * time once and does not observe the table, so callers must query again to see later changes.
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

import com.calldorado.sdk.localDB.model.RemindersModel;

import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "CastCanBeRemovedNarrowingVariableType"})
public final class ReminderDaoImpl implements ReminderDao {
  public final RoomDatabase database;

  public final EntityInsertionAdapter<RemindersModel> insertionAdapter;

  public final EntityDeletionOrUpdateAdapter<RemindersModel> deletionAdapter;

  public final EntityDeletionOrUpdateAdapter<RemindersModel> updateAdapter;

  public final SharedSQLiteStatement deleteOlderThanStatement;

  public final SharedSQLiteStatement deleteAllStatement;

  public ReminderDaoImpl(final RoomDatabase __db) {
    this.database = __db;
    this.insertionAdapter = new EntityInsertionAdapter<RemindersModel>(__db) {
      @Override
      public String createQuery() {
        // nullif turns a bound id of 0 into NULL and passes any other id through: id 0 is stored
        // as NULL, id 7 as 7.
        return "INSERT OR IGNORE INTO `reminders` (`time`,`text`,`id`) VALUES (?,?,nullif(?, 0))";
      }

      @Override
      public void bind(final SupportSQLiteStatement stmt, final RemindersModel value) {
        stmt.bindLong(1, value.getReminderTime());
        if (value.getReminderText() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getReminderText());
        }
        // Bound third, so it fills the nullif placeholder.
        stmt.bindLong(3, value.getReminderId());
      }
    };
    this.deletionAdapter = new EntityDeletionOrUpdateAdapter<RemindersModel>(__db) {
      @Override
      public String createQuery() {
        // Rows are matched by id alone, so a model whose id is 0 deletes nothing unless a row has
        // id 0.
        return "DELETE FROM `reminders` WHERE `id` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement stmt, final RemindersModel value) {
        stmt.bindLong(1, value.getReminderId());
      }
    };
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<RemindersModel>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `reminders` SET `time` = ?,`text` = ?,`id` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement stmt, final RemindersModel value) {
        stmt.bindLong(1, value.getReminderTime());
        if (value.getReminderText() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getReminderText());
        }
        stmt.bindLong(3, value.getReminderId());
        // The same id fills SET and WHERE, so an update rewrites the time and text of the row with
        // that id and cannot move it to another id. If no row matches, nothing changes.
        stmt.bindLong(4, value.getReminderId());
      }
    };
    this.deleteOlderThanStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM reminders WHERE time < ?";
        return _query;
      }
    };
    this.deleteAllStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM reminders";
        return _query;
      }
    };
  }

  @Override
  public void insert(final RemindersModel obj) {
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      // An insert that conflicts with an existing row is skipped without error.
      this.insertionAdapter.insert(obj);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }

  @Override
  public void insertAll(final RemindersModel... obj) {
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      this.insertionAdapter.insert(obj);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }

  @Override
  public void update(final RemindersModel obj) {
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      // UPDATE OR ABORT throws on a constraint failure, and the transaction then rolls back.
      this.updateAdapter.handle(obj);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    this.database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = this.deleteAllStatement.acquire();
    this.database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
      this.deleteAllStatement.release(_stmt);
    }
  }

  @Override
  public void deleteOlderThan(final long currentTime) {
    this.database.assertNotSuspendingTransaction();
    // The shared statement is acquired and bound before the transaction opens.
    final SupportSQLiteStatement _stmt = this.deleteOlderThanStatement.acquire();
    int _argIndex = 1;
    // The comparison is strict: with currentTime 1000, a reminder at 999 is removed and one at
    // 1000 stays.
    _stmt.bindLong(_argIndex, currentTime);
    this.database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
      // Released after endTransaction, in finally, so the shared statement can be reused even
      // after a failed delete.
      this.deleteOlderThanStatement.release(_stmt);
    }
  }

  @Override
  public RemindersModel getLatest() {
    final String _sql = "SELECT * FROM reminders ORDER BY time DESC LIMIT 1";
    // Taken from a pool with no arguments; it is released in the finally block below, after the
    // cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    this.database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
    try {
      final int _cursorIndexOfReminderTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfReminderText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
      final int _cursorIndexOfReminderId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final RemindersModel _result;
      // No rows gives null, which matches the @Nullable on the interface.
      if (_cursor.moveToFirst()) {
        final long _tmpReminderTime;
        _tmpReminderTime = _cursor.getLong(_cursorIndexOfReminderTime);
        final String _tmpReminderText;
        if (_cursor.isNull(_cursorIndexOfReminderText)) {
          _tmpReminderText = null;
        } else {
          _tmpReminderText = _cursor.getString(_cursorIndexOfReminderText);
        }
        // The constructor takes only time and text, so the id is set afterwards from the cursor;
        // update and delete match rows by that id.
        _result = new RemindersModel(_tmpReminderTime,_tmpReminderText);
        final int _tmpReminderId;
        // The id column is read as an int.
        _tmpReminderId = _cursor.getInt(_cursorIndexOfReminderId);
        _result.setReminderId(_tmpReminderId);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void delete(final RemindersModel obj) {
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      this.deletionAdapter.handle(obj);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }

  // Returns an empty list, so no extra converter classes are reported for this DAO.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
