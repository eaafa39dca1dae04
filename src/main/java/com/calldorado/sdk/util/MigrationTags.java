/*
 * Holds only the log tag string for the migration code.
 */
package com.calldorado.sdk.util;

import org.jetbrains.annotations.NotNull;

public final class MigrationTags {
    @NotNull
    public static final String TAG = "Migration";
}
