/*
 * Holds column and type name constants, plus a helper that installs a prebuilt SQLite database
 * shipped in the app assets. openDatabase copies the asset of the same name into the app's
 * database path only when no file exists there, and then opens that file. An existing file is
 * reused as it is, so a changed asset is never copied again.
 */
package com.mp3.mp3cutter.Utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class DatabaseUtils {
    public static final String DEFAULT_TABLE = "";
    public static final String DEFAULT_COLUMN = "";
    public static final String COLUMN_NAME = "name";
    public static final String COLUMN_PATH = "path";
    public static final String TYPE_MUSIC = "music";
    public static final String COLUMN_TIME = "time";
    public static final String COLUMN_ARTIST = "artist";
    public static final String TYPE_VIDEO = "video";
    public static final String COLUMN_URI = "uri";

    // Copies the bundled database out of the assets on first use, then opens it; null when the
    // copy failed.
    public static SQLiteDatabase openDatabase(String databaseName, Context context) {
        FileOutputStream fileOutputStream;
        InputStream inputStream;
        File dbFile = context.getDatabasePath(databaseName);
        if (!dbFile.exists()) {
            if (!dbFile.getParentFile().exists()) {
                // mkdir creates only one directory level, the direct parent of the database file.
                dbFile.getParentFile().mkdir();
            }
            try {
                inputStream = context.getAssets().open(databaseName);
            } catch (IOException e) {
                e.printStackTrace();
                inputStream = null;
            }
            try {
                fileOutputStream = new FileOutputStream(dbFile);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                fileOutputStream = null;
            }
            // Copies in 8 KB chunks; a read that returns zero or less ends the loop.
            byte[] buffer = new byte[8192];
            try {
                while (true) {
                    int read = inputStream.read(buffer);
                    if (read <= 0) {
                        break;
                    }
                    fileOutputStream.write(buffer, 0, read);
                }
            } catch (IOException e) {
                e.printStackTrace();
                // A partial copy is removed, so the next call copies again.
                dbFile.delete();
            }
            try {
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                fileOutputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // openOrCreateDatabase with a null factory uses default cursors; the exists check keeps it
        // from creating an empty database where the copy is missing.
        return dbFile.exists() ? SQLiteDatabase.openOrCreateDatabase(dbFile, null) : null;
    }

}
