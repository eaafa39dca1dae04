/*
 * Implements the event DAO directly against a RoomDatabase. Each write opens a transaction, runs a
 * statement from one of the adapter objects built in the constructor, marks success, and ends the
 * transaction in finally, so an exception rolls the work back. The read maps each cursor row into
 * a new Event and then frees the cursor and the pooled query.
 */
package app.telmefen.events;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

public final class EventDaoImpl implements EventDao {
  public final RoomDatabase __db;

  public final EventInsertionAdapter __insertionAdapterOfEvent;

  public final EventDeletionAdapter __deletionAdapterOfEvent;

  public final ExpiredEventsDeleter __preparedStmtOfDeleteExpiredEvents;

  public EventDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfEvent = new EventInsertionAdapter(__db);
    this.__deletionAdapterOfEvent = new EventDeletionAdapter(__db);
    this.__preparedStmtOfDeleteExpiredEvents = new ExpiredEventsDeleter(__db);
  }

  @Override
  public void insertEvents(final List<Event> eventList) {
    // Refuses to run while a suspending transaction is active on this database.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The adapter's statement is INSERT OR IGNORE, so a row that breaks a constraint is skipped
      // instead of failing the batch. The rows that do insert commit together in one transaction.
      __insertionAdapterOfEvent.insert(eventList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Event> getRecentEvents() {
    final String _sql = "SELECT * FROM dora_events ORDER BY id ASC LIMIT 200";
    // Takes a pooled query with zero bound arguments, which must be released in finally.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up by name once, before the loop, so the mapping does not depend
      // on column order; a missing column throws.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfExpiryDate = CursorUtil.getColumnIndexOrThrow(_cursor, "expiry_date");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfValueMicros = CursorUtil.getColumnIndexOrThrow(_cursor, "value_micros");
      final int _cursorIndexOfCurrencyCode = CursorUtil.getColumnIndexOrThrow(_cursor, "currency_code");
      final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
      final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "time_stamp");
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfIndividualCustomParams = CursorUtil.getColumnIndexOrThrow(_cursor, "individual_custom_params");
      final int _cursorIndexOfConfigVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "config_version");
      // Sized from the row count, which the LIMIT caps at 200.
      final List<Event> _result = new ArrayList<Event>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Event _item;
        // The Event constructor fills uuid with a random value, but the stored uuid column read
        // below overwrites it, even with null.
        _item = new Event();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _item.expiryDate = _cursor.getLong(_cursorIndexOfExpiryDate);
        // Text columns are checked for NULL first, so a stored NULL stays null on the Event.
        if (_cursor.isNull(_cursorIndexOfName)) {
          _item.name = null;
        } else {
          _item.name = _cursor.getString(_cursorIndexOfName);
        }
        if (_cursor.isNull(_cursorIndexOfType)) {
          _item.type = null;
        } else {
          _item.type = _cursor.getString(_cursorIndexOfType);
        }
        _item.valueMicros = _cursor.getLong(_cursorIndexOfValueMicros);
        if (_cursor.isNull(_cursorIndexOfCurrencyCode)) {
          _item.currencyCode = null;
        } else {
          _item.currencyCode = _cursor.getString(_cursorIndexOfCurrencyCode);
        }
        _item.count = _cursor.getInt(_cursorIndexOfCount);
        _item.timeStamp = _cursor.getLong(_cursorIndexOfTimeStamp);
        if (_cursor.isNull(_cursorIndexOfUuid)) {
          _item.uuid = null;
        } else {
          _item.uuid = _cursor.getString(_cursorIndexOfUuid);
        }
        if (_cursor.isNull(_cursorIndexOfIndividualCustomParams)) {
          _item.individualCustomParams = null;
        } else {
          _item.individualCustomParams = _cursor.getString(_cursorIndexOfIndividualCustomParams);
        }
        if (_cursor.isNull(_cursorIndexOfConfigVersion)) {
          _item.configVersion = null;
        } else {
          _item.configVersion = _cursor.getString(_cursorIndexOfConfigVersion);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the query released whether or not mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void deleteExpiredEvents(final long currentTime) {
    __db.assertNotSuspendingTransaction();
    // Reuses one shared prepared DELETE whose only placeholder is index 1. Because the comparison
    // is strict, with currentTime 1000 a row expiring at 999 is deleted and one expiring at 1000
    // is kept.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteExpiredEvents.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, currentTime);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Returns the shared statement for the next caller, even after a failure.
      __preparedStmtOfDeleteExpiredEvents.release(_stmt);
    }
  }

  @Override
  public void replaceEvents(final List<Event> events) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Uses the same INSERT OR IGNORE adapter as insertEvents, so a conflicting row is skipped,
      // not replaced.
      __insertionAdapterOfEvent.insert(events);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
