/*
 * Stores call records in the last_caller table and exposes the call with the latest start as
 * observable data. The constructor builds adapters that hold the SQL and bind a LastCallModel's
 * fields to statement parameters, and each write method runs one of them inside its own
 * transaction. Booleans are stored as 1/0 integers and the contact as JSON text, using one shared
 * converter. Binding and reading must therefore agree on column names and encoding. Delete, update
 * and replace all find the row by callId.
 */
package com.calldorado.sdk.localDB.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.calldorado.sdk.localDB.JsonConverter;
import com.calldorado.sdk.localDB.model.Contact;
import com.calldorado.sdk.localDB.model.LastCallModel;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "CastCanBeRemovedNarrowingVariableType"})
public final class LastCallerDaoImpl implements LastCallerDao {
  // Shared by every adapter and statement below, so all reads and writes go through this one
  // database.
  public final RoomDatabase database;

  public final EntityInsertionAdapter<LastCallModel> insertionAdapter;

  public final EntityDeletionOrUpdateAdapter<LastCallModel> deletionAdapter;

  // Used to write the contact column and to read it back, so the stored JSON has the shape this
  // converter produces.
  public final JsonConverter contactConverter = new JsonConverter();

  public final EntityDeletionOrUpdateAdapter<LastCallModel> updateAdapter;

  public final SharedSQLiteStatement clearTableStatement;

  public LastCallerDaoImpl(final RoomDatabase __db) {
    this.database = __db;
    // INSERT OR IGNORE skips a row that conflicts with an existing one and raises no error, so the
    // old values stay; insertOrReplace deletes first to get past this.
    this.insertionAdapter = new EntityInsertionAdapter<LastCallModel>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `last_caller` (`callId`,`callStarted`,`duration`,`isIncoming`,`isSearching`,`isCompletedCall`,`callEnded`,`isRinging`,`contact`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement stmt, final LastCallModel value) {
        // Parameters are 1-based and follow the column list in the SQL; a null callId is bound as
        // SQL NULL.
        if (value.getCallIdText() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getCallIdText());
        }
        stmt.bindLong(2, value.getCallStartedTime());
        stmt.bindLong(3, value.getDurationValue());
        final int _tmp;
        // Booleans are stored as integers, true as 1 and false as 0.
        _tmp = value.isIncomingValue() ? 1 : 0;
        stmt.bindLong(4, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isSearchingState() ? 1 : 0;
        stmt.bindLong(5, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.isCompleted() ? 1 : 0;
        stmt.bindLong(6, _tmp_2);
        stmt.bindLong(7, value.getCallEndedTime());
        final int _tmp_3;
        _tmp_3 = value.isRingingState() ? 1 : 0;
        stmt.bindLong(8, _tmp_3);
        final String _tmp_4;
        // The contact is turned into JSON text; if the converter returns null, the column is
        // written as NULL.
        _tmp_4 = contactConverter.toJson2(value.getContactInfo());
        if (_tmp_4 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, _tmp_4);
        }
      }
    };
    this.deletionAdapter = new EntityDeletionOrUpdateAdapter<LastCallModel>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `last_caller` WHERE `callId` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement stmt, final LastCallModel value) {
        if (value.getCallIdText() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getCallIdText());
        }
      }
    };
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<LastCallModel>(__db) {
      @Override
      public String createQuery() {
        // UPDATE OR ABORT throws on a constraint violation, so the caller's transaction is never
        // marked successful and rolls back.
        return "UPDATE OR ABORT `last_caller` SET `callId` = ?,`callStarted` = ?,`duration` = ?,`isIncoming` = ?,`isSearching` = ?,`isCompletedCall` = ?,`callEnded` = ?,`isRinging` = ?,`contact` = ? WHERE `callId` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement stmt, final LastCallModel value) {
        if (value.getCallIdText() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getCallIdText());
        }
        stmt.bindLong(2, value.getCallStartedTime());
        stmt.bindLong(3, value.getDurationValue());
        final int _tmp;
        _tmp = value.isIncomingValue() ? 1 : 0;
        stmt.bindLong(4, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isSearchingState() ? 1 : 0;
        stmt.bindLong(5, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.isCompleted() ? 1 : 0;
        stmt.bindLong(6, _tmp_2);
        stmt.bindLong(7, value.getCallEndedTime());
        final int _tmp_3;
        _tmp_3 = value.isRingingState() ? 1 : 0;
        stmt.bindLong(8, _tmp_3);
        final String _tmp_4;
        _tmp_4 = contactConverter.toJson2(value.getContactInfo());
        if (_tmp_4 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, _tmp_4);
        }
        // The tenth parameter is the WHERE key. It comes from the same getter as the SET value, so
        // an update never changes a row's callId and matches only a row that already has it.
        if (value.getCallIdText() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getCallIdText());
        }
      }
    };
    // One compiled DELETE is reused by deleteAll, which acquires it and releases it on each call.
    this.clearTableStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM last_caller";
        return _query;
      }
    };
  }

  @Override
  public void delete(final LastCallModel obj) {
    this.database.assertNotSuspendingTransaction();
    // Each write opens its own transaction. setTransactionSuccessful is reached only if the
    // adapter call returns, so an exception makes endTransaction roll back.
    this.database.beginTransaction();
    try {
      this.deletionAdapter.handle(obj);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }

  @Override
  public void insert(final LastCallModel obj) {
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
  public void insertOrReplace(final LastCallModel obj) {
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      // Deleting by callId first lets the INSERT OR IGNORE that follows write the new values. Both
      // steps share one transaction, so a failure between them leaves the old row in place.
      this.deletionAdapter.handle(obj);
      this.insertionAdapter.insert(obj);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }

  @Override
  public void insertAll(final LastCallModel... obj) {
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      // All elements are inserted in one transaction; an empty array inserts nothing, and any
      // element that conflicts with an existing row is skipped.
      this.insertionAdapter.insert(obj);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }

  @Override
  public void update(final LastCallModel obj) {
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      this.updateAdapter.handle(obj);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }

  @Override
  public LiveData<LastCallModel> observeLastCaller() {
    // Descending order with LIMIT 1 yields the row with the largest callStarted. Among equal
    // callStarted values, which row is returned is unspecified.
    final String _sql = "SELECT * FROM last_caller ORDER BY callStarted DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The callable runs again whenever last_caller is invalidated, for example after insert or
    // deleteAll; false means the query is not wrapped in a transaction.
    return this.database.getInvalidationTracker().createLiveData(new String[]{"last_caller"}, false, new Callable<LastCallModel>() {
      @Override
      public LastCallModel call() throws Exception {
        final Cursor _cursor = DBUtil.query(LastCallerDaoImpl.this.database, _statement, false, null);
        try {
          // Each lookup throws if the column is missing, so these names must match the table's
          // columns.
          final int _cursorIndexOfCallIdText = CursorUtil.getColumnIndexOrThrow(_cursor, "callId");
          final int _cursorIndexOfCallStartedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "callStarted");
          final int _cursorIndexOfDurationValue = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
          final int _cursorIndexOfIncomingValue = CursorUtil.getColumnIndexOrThrow(_cursor, "isIncoming");
          final int _cursorIndexOfSearchingState = CursorUtil.getColumnIndexOrThrow(_cursor, "isSearching");
          final int _cursorIndexOfCompleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isCompletedCall");
          final int _cursorIndexOfCallEndedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "callEnded");
          final int _cursorIndexOfRingingState = CursorUtil.getColumnIndexOrThrow(_cursor, "isRinging");
          final int _cursorIndexOfContactInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "contact");
          final LastCallModel _result;
          // An empty table yields null, so observers must handle there being no last call.
          if (_cursor.moveToFirst()) {
            final String _tmpCallIdText;
            if (_cursor.isNull(_cursorIndexOfCallIdText)) {
              _tmpCallIdText = null;
            } else {
              _tmpCallIdText = _cursor.getString(_cursorIndexOfCallIdText);
            }
            final long _tmpCallStartedTime;
            _tmpCallStartedTime = _cursor.getLong(_cursorIndexOfCallStartedTime);
            final long _tmpDurationValue;
            _tmpDurationValue = _cursor.getLong(_cursorIndexOfDurationValue);
            final boolean _tmpIncomingValue;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIncomingValue);
            // Any non-zero value reads as true, so a stored 2 would also come back as true.
            _tmpIncomingValue = _tmp != 0;
            final boolean _tmpSearchingState;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfSearchingState);
            _tmpSearchingState = _tmp_1 != 0;
            final boolean _tmpCompleted;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfCompleted);
            _tmpCompleted = _tmp_2 != 0;
            final long _tmpCallEndedTime;
            _tmpCallEndedTime = _cursor.getLong(_cursorIndexOfCallEndedTime);
            final boolean _tmpRingingState;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfRingingState);
            _tmpRingingState = _tmp_3 != 0;
            final Contact _tmpContactInfo;
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfContactInfo)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfContactInfo);
            }
            // A NULL contact column passes null into the converter, and the result depends on it.
            _tmpContactInfo = contactConverter.fromJson2(_tmp_4);
            _result = new LastCallModel(_tmpCallIdText,_tmpCallStartedTime,_tmpDurationValue,_tmpIncomingValue,_tmpSearchingState,_tmpCompleted,_tmpCallEndedTime,_tmpRingingState,_tmpContactInfo);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // The cursor is closed even if mapping throws. The pooled statement is kept so the next
          // invalidation can run it again.
          _cursor.close();
        }
      }

      // The pooled query is returned once the LiveData's callable is collected
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public void deleteAll() {
    this.database.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction and released in finally after it ends, so
    // it goes back to the shared slot even when the delete throws.
    final SupportSQLiteStatement _stmt = this.clearTableStatement.acquire();
    this.database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
      this.clearTableStatement.release(_stmt);
    }
  }

  // Returns an empty list, so no extra converter classes are reported for this DAO.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
