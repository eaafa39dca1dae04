// Stand-in for Android's media provider (the "media" authority behind MediaStore), which Robolectric, the host the
// program runs in, lacks. Rows live in an SQLite table; each row is a real file under the external storage folder
// (Robolectric's temp folder). Register it in a test or the start runner with
//     Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
package com.android.providers.media;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.provider.MediaStore.Files.FileColumns;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MediaProvider extends ContentProvider {
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT, _display_name TEXT, title TEXT,"
                + " relative_path TEXT, mime_type TEXT, media_type INTEGER, _size INTEGER, duration INTEGER,"
                + " date_added INTEGER, date_modified INTEGER, is_pending INTEGER DEFAULT 0, volume_name TEXT DEFAULT 'external_primary',"
                + " artist TEXT, album TEXT, is_music INTEGER DEFAULT 1, width INTEGER, height INTEGER, orientation INTEGER)");
        return true;
    }

    /** content://media/<volume>/(audio|video|images)/media[/id] or content://media/<volume>/file[/id] */
    private static int mediaType(Uri uri) {
        String kind = uri.getPathSegments().size() > 1 ? uri.getPathSegments().get(1) : "";
        switch (kind) {
            case "audio": return FileColumns.MEDIA_TYPE_AUDIO;
            case "video": return FileColumns.MEDIA_TYPE_VIDEO;
            case "images": return FileColumns.MEDIA_TYPE_IMAGE;
            default: return -1;
        }
    }

    private static String where(Uri uri, String selection, String[] args, List<String> outArgs) {
        StringBuilder where = new StringBuilder("1");
        if (selection != null && !selection.isEmpty()) where.append(" AND (").append(selection).append(')');
        if (args != null) outArgs.addAll(Arrays.asList(args));
        if (mediaType(uri) >= 0) {
            where.append(" AND media_type = ?");
            outArgs.add(String.valueOf(mediaType(uri)));
        }
        String last = uri.getLastPathSegment();
        if (last != null && last.matches("\\d+")) {
            where.append(" AND _id = ?");
            outArgs.add(last);
        }
        return where.toString();
    }

    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        List<String> args = new ArrayList<>();
        String where = where(uri, selection, selectionArgs, args);
        return db.query("files", projection, where, args.toArray(new String[0]), null, null, sortOrder);
    }

    @Override
    public synchronized Uri insert(Uri uri, ContentValues values) {
        ContentValues row = new ContentValues(values);
        int type = mediaType(uri);
        String mime = row.getAsString(FileColumns.MIME_TYPE);
        if (type < 0) {
            type = mime == null ? FileColumns.MEDIA_TYPE_NONE : mime.startsWith("audio/") ? FileColumns.MEDIA_TYPE_AUDIO
                    : mime.startsWith("video/") ? FileColumns.MEDIA_TYPE_VIDEO : FileColumns.MEDIA_TYPE_NONE;
        }
        row.put(FileColumns.MEDIA_TYPE, type);
        File root = Environment.getExternalStorageDirectory();
        File file;
        if (row.getAsString(FileColumns.DATA) != null) {
            file = new File(row.getAsString(FileColumns.DATA));
        } else {
            String folder = row.getAsString(FileColumns.RELATIVE_PATH);
            if (folder == null) folder = type == FileColumns.MEDIA_TYPE_VIDEO ? "Movies/" : type == FileColumns.MEDIA_TYPE_AUDIO ? "Music/" : "Download/";
            String name = row.getAsString(FileColumns.DISPLAY_NAME);
            file = new File(new File(root, folder), name != null ? name : String.valueOf(System.currentTimeMillis()));
        }
        file.getParentFile().mkdirs();
        try {
            file.createNewFile();
        } catch (IOException e) {
            return null;
        }
        row.put(FileColumns.DATA, file.getAbsolutePath());
        if (!row.containsKey(FileColumns.DISPLAY_NAME)) row.put(FileColumns.DISPLAY_NAME, file.getName());
        if (!row.containsKey(FileColumns.TITLE)) row.put(FileColumns.TITLE, file.getName());
        String parent = file.getParentFile().getAbsolutePath();
        if (!row.containsKey(FileColumns.RELATIVE_PATH) && parent.startsWith(root.getAbsolutePath())) {
            row.put(FileColumns.RELATIVE_PATH, parent.substring(root.getAbsolutePath().length()).replaceFirst("^/", "") + "/");
        }
        if (!row.containsKey(FileColumns.SIZE)) row.put(FileColumns.SIZE, file.length());
        if (!row.containsKey(FileColumns.DATE_ADDED)) row.put(FileColumns.DATE_ADDED, System.currentTimeMillis() / 1000);
        long id = db.insert("files", null, row);
        getContext().getContentResolver().notifyChange(uri, null);
        return id < 0 ? null : ContentUris.withAppendedId(uri, id);
    }

    @Override
    public synchronized int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        List<String> args = new ArrayList<>();
        return db.update("files", values, where(uri, selection, selectionArgs, args), args.toArray(new String[0]));
    }

    /** Deletes the rows and their files. */
    @Override
    public synchronized int delete(Uri uri, String selection, String[] selectionArgs) {
        List<String> args = new ArrayList<>();
        String where = where(uri, selection, selectionArgs, args);
        String[] whereArgs = args.toArray(new String[0]);
        try (Cursor cursor = db.query("files", new String[]{FileColumns.DATA}, where, whereArgs, null, null, null)) {
            while (cursor.moveToNext()) new File(cursor.getString(0)).delete();
        }
        int count = db.delete("files", where, whereArgs);
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    @Override
    public synchronized String getType(Uri uri) {
        List<String> args = new ArrayList<>();
        try (Cursor cursor = db.query("files", new String[]{FileColumns.MIME_TYPE},
                where(uri, null, null, args), args.toArray(new String[0]), null, null, null)) {
            return uri.getLastPathSegment().matches("\\d+") && cursor.moveToFirst() ? cursor.getString(0) : "vnd.android.cursor.dir/media";
        }
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        String path;
        synchronized (this) {
            List<String> args = new ArrayList<>();
            try (Cursor cursor = db.query("files", new String[]{FileColumns.DATA}, where(uri, null, null, args),
                    args.toArray(new String[0]), null, null, null)) {
                if (!cursor.moveToFirst()) throw new FileNotFoundException(uri.toString());
                path = cursor.getString(0);
            }
        }
        return ParcelFileDescriptor.open(new File(path), ParcelFileDescriptor.parseMode(mode));
    }
}
