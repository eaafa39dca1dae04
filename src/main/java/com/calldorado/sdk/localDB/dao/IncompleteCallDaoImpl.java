/*
 * Implements the incomplete call history DAO against a Room database, mapping rows of
 * incomplete_call_history to IncompleteCallHistoryModel objects whose rowId holds the table's id
 * column. The constructor prepares insert, delete-by-id and update-by-id adapters, plus one
 * reusable DELETE statement for the age purge. Each write runs in its own transaction.
 * findByNumber reads once on the calling thread, while the two observe methods return LiveData
 * that rerun their query whenever the table changes. Every reader builds the model from six
 * columns through its constructor and then sets rowId separately.
 */
package com.calldorado.sdk.localDB.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.calldorado.sdk.localDB.model.IncompleteCallHistoryModel;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class IncompleteCallDaoImpl implements IncompleteCallDao {
  /**
   * Database that every adapter, shared statement and LiveData here is bound to.
   */
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<IncompleteCallHistoryModel> __insertionAdapterOfIncompleteCallHistoryModel;

  public final EntityDeletionOrUpdateAdapter<IncompleteCallHistoryModel> __deletionAdapterOfIncompleteCallHistoryModel;

  public final EntityDeletionOrUpdateAdapter<IncompleteCallHistoryModel> __updateAdapterOfIncompleteCallHistoryModel;

  /**
   * One compiled DELETE reused by deleteOlderThan; it is acquired and released around each use.
   */
  public final SharedSQLiteStatement __preparedStmtOfDeleteOlderThan;

  public IncompleteCallDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfIncompleteCallHistoryModel = new EntityInsertionAdapter<IncompleteCallHistoryModel>(__db) {
      @Override
      public String createQuery() {
        // id comes last to match the binding order below. nullif(?, 0) turns a rowId of 0 into
        // NULL, so a new model does not insert a literal 0 id. OR IGNORE skips a row that breaks a
        // constraint without throwing.
        return "INSERT OR IGNORE INTO `incomplete_call_history` (`number`,`formattedNumber`,`time`,`numberOfCalls`,`name`,`callType`,`id`) VALUES (?,?,?,?,?,?,nullif(?, 0))";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, IncompleteCallHistoryModel value) {
        if (value.getNumber() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getNumber());
        }
        if (value.getFormattedNumber() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getFormattedNumber());
        }
        // time and numberOfCalls are primitives, so they are bound directly with no null check.
        statement.bindLong(3, value.getTime());
        statement.bindLong(4, value.getNumberOfCalls());
        if (value.getName() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, value.getName());
        }
        if (value.getCallType() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, value.getCallType());
        }
        // rowId maps to the id column, which is position 7 in createQuery.
        statement.bindLong(7, value.getRowId());
      }
    };
    this.__deletionAdapterOfIncompleteCallHistoryModel = new EntityDeletionOrUpdateAdapter<IncompleteCallHistoryModel>(__db) {
      @Override
      public String createQuery() {
        // Deletion matches on id only; number, time and the other fields of the passed model play
        // no part.
        return "DELETE FROM `incomplete_call_history` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, IncompleteCallHistoryModel value) {
        statement.bindLong(1, value.getRowId());
      }
    };
    this.__updateAdapterOfIncompleteCallHistoryModel = new EntityDeletionOrUpdateAdapter<IncompleteCallHistoryModel>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT throws on a constraint violation, which rolls back the caller's transaction.
        // All seven columns, id included, are rewritten from the model.
        return "UPDATE OR ABORT `incomplete_call_history` SET `number` = ?,`formattedNumber` = ?,`time` = ?,`numberOfCalls` = ?,`name` = ?,`callType` = ?,`id` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, IncompleteCallHistoryModel value) {
        if (value.getNumber() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getNumber());
        }
        if (value.getFormattedNumber() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getFormattedNumber());
        }
        statement.bindLong(3, value.getTime());
        statement.bindLong(4, value.getNumberOfCalls());
        if (value.getName() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, value.getName());
        }
        if (value.getCallType() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, value.getCallType());
        }
        statement.bindLong(7, value.getRowId());
        // Parameter 7 is the new id and parameter 8 the WHERE key, both taken from rowId, so the
        // row keeps its id. A model whose rowId has no row updates nothing.
        statement.bindLong(8, value.getRowId());
      }
    };
    this.__preparedStmtOfDeleteOlderThan = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Same one-day cutoff as the declared query. With time 1,000,000 and currentTime
        // 87,400,001, the sum 1,000,000 + 86,400,000 = 87,400,000 is smaller, so the row is
        // deleted; with currentTime 87,400,000 the row is kept.
        final String _query = "DELETE FROM incomplete_call_history WHERE time + 86400000 < ?";
        return _query;
      }
    };
  }

  @Override
  public void update(final IncompleteCallHistoryModel incompleteCallHistoryModel) {
    // Guards against calling this blocking write from inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    // If the adapter throws, setTransactionSuccessful is skipped and endTransaction rolls the
    // update back.
    __db.beginTransaction();
    try {
      __updateAdapterOfIncompleteCallHistoryModel.handle(incompleteCallHistoryModel);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final IncompleteCallHistoryModel incompleteCallHistoryModel) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfIncompleteCallHistoryModel.insert(incompleteCallHistoryModel);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(final IncompleteCallHistoryModel... incompleteCalls) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All models go into one transaction, so an exception on any of them rolls back the whole
      // batch. Rows skipped by OR IGNORE do not throw.
      __insertionAdapterOfIncompleteCallHistoryModel.insert(incompleteCalls);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final IncompleteCallHistoryModel incompleteCallHistoryModel) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Deletes by rowId within the transaction begun above; an unknown id deletes nothing.
      __deletionAdapterOfIncompleteCallHistoryModel.handle(incompleteCallHistoryModel);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<IncompleteCallHistoryModel> observeMissedCall() {
    final String _sql = "SELECT * FROM incomplete_call_history WHERE callType = 'missed_call' ORDER BY numberOfCalls DESC, time DESC LIMIT 1";
    // Acquired once outside the Callable and kept for the life of the LiveData, since each rerun
    // queries with it; it is released only in finalize below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The LiveData watches incomplete_call_history: while it is active, any write to that table
    // makes Room rerun call() on its query executor and post the result. false means the query is
    // not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"incomplete_call_history"}, false, new Callable<IncompleteCallHistoryModel>() {
      @Override
      public IncompleteCallHistoryModel call() throws Exception {
        // Only the cursor is closed after each run; the statement stays for the next rerun.
        final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfNumber = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "number");
          final int _cursorIndexOfFormattedNumber = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "formattedNumber");
          final int _cursorIndexOfTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "time");
          final int _cursorIndexOfNumberOfCalls = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "numberOfCalls");
          final int _cursorIndexOfName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfCallType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "callType");
          // The model's rowId is read from the column named id.
          final int _cursorIndexOfRowId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final IncompleteCallHistoryModel _result;
          // With no missed_call row, null is posted to observers rather than an exception thrown.
          if(_cursor.moveToFirst()) {
            final String _tmpNumber;
            if (_cursor.isNull(_cursorIndexOfNumber)) {
              _tmpNumber = null;
            } else {
              _tmpNumber = _cursor.getString(_cursorIndexOfNumber);
            }
            final String _tmpFormattedNumber;
            if (_cursor.isNull(_cursorIndexOfFormattedNumber)) {
              _tmpFormattedNumber = null;
            } else {
              _tmpFormattedNumber = _cursor.getString(_cursorIndexOfFormattedNumber);
            }
            final long _tmpTime;
            _tmpTime = _cursor.getLong(_cursorIndexOfTime);
            final int _tmpNumberOfCalls;
            _tmpNumberOfCalls = _cursor.getInt(_cursorIndexOfNumberOfCalls);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpCallType;
            if (_cursor.isNull(_cursorIndexOfCallType)) {
              _tmpCallType = null;
            } else {
              _tmpCallType = _cursor.getString(_cursorIndexOfCallType);
            }
            // The constructor takes no id, so without setRowId the model would not carry the row's
            // id.
            _result = new IncompleteCallHistoryModel(_tmpNumber,_tmpFormattedNumber,_tmpTime,_tmpNumberOfCalls,_tmpName,_tmpCallType);
            _result.setRowId(_cursor.getInt(_cursorIndexOfRowId));
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        // Returns the pooled query when the garbage collector finalizes this Callable, because the
        // LiveData may run it any number of times before then.
        _statement.release();
      }
    });
  }

  @Override
  public void deleteOlderThan(final long currentTime) {
    __db.assertNotSuspendingTransaction();
    // Reuses the shared compiled statement; it is bound before the transaction starts and handed
    // back in finally even if the delete fails.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteOlderThan.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, currentTime);
    __db.beginTransaction();
    try {
      // The count of removed rows that executeUpdateDelete returns is discarded.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Releasing here lets the next deleteOlderThan call reuse the same compiled statement.
      __preparedStmtOfDeleteOlderThan.release(_stmt);
    }
  }

  @Override
  public IncompleteCallHistoryModel findByNumber(final String number) {
    // LIMIT 1 with no ORDER BY: if the number appears on several rows, which one comes back is not
    // fixed.
    final String _sql = "SELECT * FROM incomplete_call_history WHERE number = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null number binds NULL, and number = NULL never matches, so the result is then null.
    if (number == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, number);
    }
    __db.assertNotSuspendingTransaction();
    // Runs synchronously on the calling thread, unlike the observe methods.
    final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfNumber = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "number");
      final int _cursorIndexOfFormattedNumber = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "formattedNumber");
      final int _cursorIndexOfTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfNumberOfCalls = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "numberOfCalls");
      final int _cursorIndexOfName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfCallType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "callType");
      final int _cursorIndexOfRowId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final IncompleteCallHistoryModel _result;
      // No match returns null.
      if(_cursor.moveToFirst()) {
        final String _tmpNumber;
        if (_cursor.isNull(_cursorIndexOfNumber)) {
          _tmpNumber = null;
        } else {
          _tmpNumber = _cursor.getString(_cursorIndexOfNumber);
        }
        final String _tmpFormattedNumber;
        if (_cursor.isNull(_cursorIndexOfFormattedNumber)) {
          _tmpFormattedNumber = null;
        } else {
          _tmpFormattedNumber = _cursor.getString(_cursorIndexOfFormattedNumber);
        }
        final long _tmpTime;
        _tmpTime = _cursor.getLong(_cursorIndexOfTime);
        final int _tmpNumberOfCalls;
        _tmpNumberOfCalls = _cursor.getInt(_cursorIndexOfNumberOfCalls);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpCallType;
        if (_cursor.isNull(_cursorIndexOfCallType)) {
          _tmpCallType = null;
        } else {
          _tmpCallType = _cursor.getString(_cursorIndexOfCallType);
        }
        _result = new IncompleteCallHistoryModel(_tmpNumber,_tmpFormattedNumber,_tmpTime,_tmpNumberOfCalls,_tmpName,_tmpCallType);
        // As in the observers, the id column is copied into rowId after construction.
        _result.setRowId(_cursor.getInt(_cursorIndexOfRowId));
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
  public LiveData<IncompleteCallHistoryModel> observeNoAnswerCall() {
    // Same shape as observeMissedCall but for 'no_answer' rows: most calls first, then latest
    // time, one row.
    final String _sql = "SELECT * FROM incomplete_call_history WHERE callType = 'no_answer' ORDER BY numberOfCalls DESC, time DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Reruns whenever incomplete_call_history changes while observed, posting null when no
    // no_answer row exists.
    return __db.getInvalidationTracker().createLiveData(new String[]{"incomplete_call_history"}, false, new Callable<IncompleteCallHistoryModel>() {
      @Override
      public IncompleteCallHistoryModel call() throws Exception {
        final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfNumber = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "number");
          final int _cursorIndexOfFormattedNumber = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "formattedNumber");
          final int _cursorIndexOfTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "time");
          final int _cursorIndexOfNumberOfCalls = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "numberOfCalls");
          final int _cursorIndexOfName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfCallType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "callType");
          final int _cursorIndexOfRowId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final IncompleteCallHistoryModel _result;
          if(_cursor.moveToFirst()) {
            final String _tmpNumber;
            if (_cursor.isNull(_cursorIndexOfNumber)) {
              _tmpNumber = null;
            } else {
              _tmpNumber = _cursor.getString(_cursorIndexOfNumber);
            }
            final String _tmpFormattedNumber;
            if (_cursor.isNull(_cursorIndexOfFormattedNumber)) {
              _tmpFormattedNumber = null;
            } else {
              _tmpFormattedNumber = _cursor.getString(_cursorIndexOfFormattedNumber);
            }
            final long _tmpTime;
            _tmpTime = _cursor.getLong(_cursorIndexOfTime);
            final int _tmpNumberOfCalls;
            _tmpNumberOfCalls = _cursor.getInt(_cursorIndexOfNumberOfCalls);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpCallType;
            if (_cursor.isNull(_cursorIndexOfCallType)) {
              _tmpCallType = null;
            } else {
              _tmpCallType = _cursor.getString(_cursorIndexOfCallType);
            }
            _result = new IncompleteCallHistoryModel(_tmpNumber,_tmpFormattedNumber,_tmpTime,_tmpNumberOfCalls,_tmpName,_tmpCallType);
            _result.setRowId(_cursor.getInt(_cursorIndexOfRowId));
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        // Frees the pooled query once this Callable is finalized.
        _statement.release();
      }
    });
  }

  /**
   * Empty: every column is a String, long or int, so no type converter is needed.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
