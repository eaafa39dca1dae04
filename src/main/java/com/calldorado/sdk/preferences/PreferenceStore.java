/*
 * Thin wrapper over the cdo_preferences SharedPreferences file. Typed getters return the stored
 * value or the caller's default, and typed setters each open an editor, write one key and call
 * apply. apply updates the in-memory copy at once and writes to disk in the background, so a get
 * right after a put sees the new value.
 */
package com.calldorado.sdk.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.compose.runtime.internal.StabilityInferred;

import org.jetbrains.annotations.NotNull;

@StabilityInferred(parameters = 0)
public final class PreferenceStore {
    public static final int STABLE = 8;
    @NotNull
    public final Context context;
    @NotNull
    public SharedPreferences preferences;

    public PreferenceStore(@NotNull Context context) {
        this.context = context;
        // Mode 0 is Context.MODE_PRIVATE, so the file is readable only by this app.
        this.preferences = context.getSharedPreferences(PreferenceKeys.PREFERENCES_NAME, 0);
    }

    @NotNull
    public final Context getContext() {
        return this.context;
    }

    /**
     * As with SharedPreferences itself, reading a key through a getter of a different type than it
     * was stored with throws ClassCastException.
     */
    public final float getFloat(@NotNull String key, float defaultValue) {
        return this.preferences.getFloat(key, defaultValue);
    }

    public final int getInt(@NotNull String key, int defaultValue) {
        return this.preferences.getInt(key, defaultValue);
    }

    public final long getLong(@NotNull String key, long defaultValue) {
        return this.preferences.getLong(key, defaultValue);
    }

    @NotNull
    public final String getString(@NotNull String key, @NotNull String defaultValue) {
        // SharedPreferences.getString is declared nullable, so a null result is replaced by
        // defaultValue to keep the NotNull contract.
        String string = this.preferences.getString(key, defaultValue);
        return string == null ? defaultValue : string;
    }

    public final boolean getBoolean(@NotNull String key, boolean defaultValue) {
        return this.preferences.getBoolean(key, defaultValue);
    }

    public final void putFloat(@NotNull String key, float value) {
        // Each put applies on its own, so a series of puts is not written as one atomic group.
        this.preferences.edit().putFloat(key, value).apply();
    }

    public final void putInt(@NotNull String key, int value) {
        this.preferences.edit().putInt(key, value).apply();
    }

    public final void putLong(@NotNull String key, long value) {
        this.preferences.edit().putLong(key, value).apply();
    }

    public final void putString(@NotNull String key, @NotNull String value) {
        this.preferences.edit().putString(key, value).apply();
    }

    public final void putBoolean(@NotNull String key, boolean value) {
        this.preferences.edit().putBoolean(key, value).apply();
    }

    /**
     * These aliases pass straight through to the matching put method and behave the same,
     * including the apply timing.
     */
    public final void putBoolean2(@NotNull String key, boolean value) { putBoolean(key, value); }

    public final void pbWriteBoolean(@NotNull String key, boolean value) { putBoolean(key, value); }

    public final void putInt2(@NotNull String key, int value) { putInt(key, value); }

    public final void putLong2(@NotNull String key, long value) { putLong(key, value); }

    public final void putString2(@NotNull String key, @NotNull String value) { putString(key, value); }
}
