/*
 * Holds the database file names that BlockDbHelper and BlockWhiteDbHelper pass to
 * SQLiteOpenHelper.
 */
package com.calldorado.sdk.localDB.migrations;

import org.jetbrains.annotations.NotNull;

public final class DbNames {

    @NotNull
    public static final String BLOCK_DB_NAME = "cdoblockdb";

    @NotNull
    public static final String BLOCK_WHITE_DB_NAME = "cdoblockwhitedb";
}
