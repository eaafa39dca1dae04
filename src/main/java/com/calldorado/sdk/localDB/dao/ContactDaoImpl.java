/*
 * Reads and writes rows of the contacts table through a Room database, mapping each row to a
 * Contact. The constructor builds three statement adapters once: insert, delete by contactId, and
 * update by contactId. Each write method wraps one adapter call in its own transaction. The read
 * methods query on the calling thread and copy the cursor's columns into new Contact objects. They
 * close the cursor and release the pooled query in a finally block, whether or not reading
 * succeeds.
 */
package com.calldorado.sdk.localDB.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.calldorado.sdk.localDB.model.Contact;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ContactDaoImpl implements ContactDao {
  /**
   * Database that every adapter and query here runs against; each adapter is bound to it in the
   * constructor.
   */
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<Contact> __insertionAdapterOfContact;

  public final EntityDeletionOrUpdateAdapter<Contact> __deletionAdapterOfContact;

  public final EntityDeletionOrUpdateAdapter<Contact> __updateAdapterOfContact;

  public ContactDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    // Compiles its SQL once and binds one Contact per row. Parameters 1 to 6 follow the column
    // order written in createQuery, so a change to one needs the same change to the other.
    this.__insertionAdapterOfContact = new EntityInsertionAdapter<Contact>(__db) {
      @Override
      public String createQuery() {
        // OR IGNORE skips a row that breaks a table constraint, such as a duplicate key, without
        // throwing. nullif(?, 0) sends NULL instead of a contactId of 0, so a Contact built with
        // id 0 does not insert a literal 0 key.
        return "INSERT OR IGNORE INTO `contacts` (`contactId`,`name`,`number`,`formattedNumber`,`uri`,`isSpam`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, Contact value) {
        statement.bindLong(1, value.getContactId());
        // Each nullable String is bound as SQL NULL rather than passed to bindString, which
        // rejects a null value.
        if (value.getName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getName());
        }
        if (value.getNumber() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getNumber());
        }
        if (value.getFormattedNumber() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getFormattedNumber());
        }
        if (value.getUri() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, value.getUri());
        }
        final int _tmp;
        // SQLite has no boolean type, so isSpam is stored as 1 for true and 0 for false; the
        // readers below turn it back with != 0.
        _tmp = value.isSpam() ? 1 : 0;
        statement.bindLong(6, _tmp);
      }
    };
    this.__deletionAdapterOfContact = new EntityDeletionOrUpdateAdapter<Contact>(__db) {
      @Override
      public String createQuery() {
        // Deletion matches on contactId only. The other fields of the passed Contact play no part,
        // and an id with no row deletes nothing.
        return "DELETE FROM `contacts` WHERE `contactId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, Contact value) {
        statement.bindLong(1, value.getContactId());
      }
    };
    this.__updateAdapterOfContact = new EntityDeletionOrUpdateAdapter<Contact>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation throw and undo this statement, so the caller's
        // transaction ends without being marked successful. Every column, the key included, is
        // overwritten from the Contact.
        return "UPDATE OR ABORT `contacts` SET `contactId` = ?,`name` = ?,`number` = ?,`formattedNumber` = ?,`uri` = ?,`isSpam` = ? WHERE `contactId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, Contact value) {
        statement.bindLong(1, value.getContactId());
        if (value.getName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getName());
        }
        if (value.getNumber() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getNumber());
        }
        if (value.getFormattedNumber() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getFormattedNumber());
        }
        if (value.getUri() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, value.getUri());
        }
        final int _tmp;
        _tmp = value.isSpam() ? 1 : 0;
        statement.bindLong(6, _tmp);
        // Parameter 7 is the WHERE key, bound from the same contactId as parameter 1, so an update
        // keeps the row's id. A Contact whose id has no row changes nothing.
        statement.bindLong(7, value.getContactId());
      }
    };
  }

  @Override
  public void insert(final Contact contact) {
    // Room's check that this blocking call is not made from inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    // The insert runs in its own transaction: if the adapter throws, setTransactionSuccessful is
    // skipped and endTransaction in the finally block rolls it back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfContact.insert(contact);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(final Contact... contacts) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All contacts go into one transaction, so an exception on any of them rolls back the ones
      // already written. Rows skipped by OR IGNORE do not throw and do not stop the rest.
      __insertionAdapterOfContact.insert(contacts);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final Contact contact) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs the delete-by-contactId statement for this one Contact inside the transaction begun
      // above.
      __deletionAdapterOfContact.handle(contact);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Contact> getAll() {
    // There is no ORDER BY, so the list order is whatever SQLite returns.
    final String _sql = "SELECT * FROM contacts";
    // acquire takes a query object from Room's pool sized for 0 arguments; the finally block hands
    // it back.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Runs synchronously on the calling thread with no cancellation signal; false means the cursor
    // is used as returned rather than copied first.
    final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once before the loop; getColumnIndexOrThrow throws
      // if the result lacks one of these columns.
      final int _cursorIndexOfContactId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "contactId");
      final int _cursorIndexOfName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfNumber = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "number");
      final int _cursorIndexOfFormattedNumber = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "formattedNumber");
      final int _cursorIndexOfUri = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "uri");
      final int _cursorIndexOfIsSpam = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "isSpam");
      // Presized to the row count; an empty table yields an empty list, never null.
      final List<Contact> _result = new ArrayList<Contact>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Contact _item;
        final int _tmpContactId;
        _tmpContactId = _cursor.getInt(_cursorIndexOfContactId);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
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
        final String _tmpUri;
        if (_cursor.isNull(_cursorIndexOfUri)) {
          _tmpUri = null;
        } else {
          _tmpUri = _cursor.getString(_cursorIndexOfUri);
        }
        final boolean _tmpIsSpam;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsSpam);
        // Any non-zero stored value reads as true: a stored 1 gives true, a stored 0 gives false.
        _tmpIsSpam = _tmp != 0;
        _item = new Contact(_tmpContactId,_tmpName,_tmpNumber,_tmpFormattedNumber,_tmpUri,_tmpIsSpam);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closed and released in finally, so a failure while reading rows still frees the cursor and
      // returns the pooled query.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Contact getByContactId(final int contactId) {
    // LIMIT 1 stops at the first match; the int contactId is bound as a long.
    final String _sql = "SELECT * FROM contacts WHERE contactId = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, contactId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfContactId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "contactId");
      final int _cursorIndexOfName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfNumber = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "number");
      final int _cursorIndexOfFormattedNumber = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "formattedNumber");
      final int _cursorIndexOfUri = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "uri");
      final int _cursorIndexOfIsSpam = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "isSpam");
      final Contact _result;
      // moveToFirst is false when no row matches, and the method then returns null instead of
      // throwing.
      if(_cursor.moveToFirst()) {
        final int _tmpContactId;
        _tmpContactId = _cursor.getInt(_cursorIndexOfContactId);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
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
        final String _tmpUri;
        if (_cursor.isNull(_cursorIndexOfUri)) {
          _tmpUri = null;
        } else {
          _tmpUri = _cursor.getString(_cursorIndexOfUri);
        }
        final boolean _tmpIsSpam;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsSpam);
        _tmpIsSpam = _tmp != 0;
        _result = new Contact(_tmpContactId,_tmpName,_tmpNumber,_tmpFormattedNumber,_tmpUri,_tmpIsSpam);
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
  public Contact getByNumber(final String number) {
    // If several rows share the number, LIMIT 1 with no ORDER BY returns one of them with no
    // defined choice.
    final String _sql = "SELECT * FROM contacts WHERE number = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null number is bound as NULL. Because number = NULL is never true in SQL, a null argument
    // always yields null.
    if (number == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, number);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfContactId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "contactId");
      final int _cursorIndexOfName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfNumber = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "number");
      final int _cursorIndexOfFormattedNumber = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "formattedNumber");
      final int _cursorIndexOfUri = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "uri");
      final int _cursorIndexOfIsSpam = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "isSpam");
      final Contact _result;
      if(_cursor.moveToFirst()) {
        final int _tmpContactId;
        _tmpContactId = _cursor.getInt(_cursorIndexOfContactId);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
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
        final String _tmpUri;
        if (_cursor.isNull(_cursorIndexOfUri)) {
          _tmpUri = null;
        } else {
          _tmpUri = _cursor.getString(_cursorIndexOfUri);
        }
        final boolean _tmpIsSpam;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsSpam);
        _tmpIsSpam = _tmp != 0;
        _result = new Contact(_tmpContactId,_tmpName,_tmpNumber,_tmpFormattedNumber,_tmpUri,_tmpIsSpam);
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
  public void update(final Contact contact) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs the UPDATE bound from this Contact; an OR ABORT failure surfaces here as an exception
      // and the transaction rolls back.
      __updateAdapterOfContact.handle(contact);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Empty because every column maps straight to an int, a String, or a boolean stored as an
   * integer, so no type converter is needed.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
