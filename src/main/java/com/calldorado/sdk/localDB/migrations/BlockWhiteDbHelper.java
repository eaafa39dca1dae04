/*
 * Opens the SQLite database file named by DbNames.BLOCK_WHITE_DB_NAME at schema version 1;
 * onCreate and onUpgrade do nothing, so this helper creates no tables itself.
 */
package com.calldorado.sdk.localDB.migrations;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class BlockWhiteDbHelper extends SQLiteOpenHelper {

    public BlockWhiteDbHelper(@NotNull Context context) {
        super(context, DbNames.BLOCK_WHITE_DB_NAME, null, 1);
    }

    @Override
    public void onCreate(@Nullable SQLiteDatabase database) {
    }

    @Override
    public void onUpgrade(@Nullable SQLiteDatabase database, int oldVersion, int newVersion) {
    }
}
