// Stand-in for Android's contacts provider (the "com.android.contacts" authority), which Robolectric, the host the
// program runs in, lacks. Contacts are rows (display name, number) in an SQLite table; insert adds one (any path of
// the authority, values "display_name" and "number"); the phone lookup (PhoneLookup.CONTENT_FILTER_URI/<number>)
// finds a contact by its number, spaces ignored. Register it in a test or the start runner with
//     Robolectric.setupContentProvider(ContactsProvider.class, ContactsContract.AUTHORITY);
package com.android.providers.contacts;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.ContactsContract.PhoneLookup;

public class ContactsProvider extends ContentProvider {
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE contacts (_id INTEGER PRIMARY KEY AUTOINCREMENT, display_name TEXT, number TEXT)");
        return true;
    }

    /** content://com.android.contacts/phone_lookup/<number>; other paths hold nothing to read (no photos). */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        if (!uri.toString().startsWith(PhoneLookup.CONTENT_FILTER_URI.toString())) return null;
        String number = uri.getLastPathSegment().replace(" ", "");
        return db.query("contacts", projection, "replace(number, ' ', '') = ?", new String[]{number}, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = db.insert("contacts", null, values);
        getContext().getContentResolver().notifyChange(uri, null);
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return db.delete("contacts", selection, selectionArgs);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return db.update("contacts", values, selection, selectionArgs);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
