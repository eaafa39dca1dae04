/*
 * Reads and writes typed values in the shared preferences DataStore, either as a one-off snapshot
 * or as a Flow. When a key is absent, reads fall back to the PreferenceItem's default.
 */
package com.calldorado.sdk.datastore

import android.content.Context
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import com.calldorado.sdk.di.KoinAccess
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class PreferencesRepository(val context: Context) : KoinAccess {

    suspend inline fun getBoolean(key: String): Boolean = getValue(PreferenceItem(booleanPreferencesKey(key), false))

    /**
     * Awaits only the first emitted snapshot, so the value reflects the store at call time, not
     * later edits.
     */
    suspend fun <T> getValue(item: PreferenceItem<T>): T = context.baseDataStore.data.first()[item.key] ?: item.defaultValue

    inline fun <reified T> observe(item: PreferenceItem<T>): Flow<T> = context.baseDataStore.data.map {
        it[item.key] ?: item.defaultValue
    }

    suspend inline fun putBoolean(key: String, value: Boolean) = putValue(booleanPreferencesKey(key), value)

    suspend inline fun clear() {
        context.baseDataStore.edit { it.clear() }
    }

    suspend fun <T : Any> putValue(key: Preferences.Key<T>, value: T) {
        context.baseDataStore.edit { it[key] = value }
    }

    /**
     * Returns as soon as the write is launched, without waiting for it. The new Main-dispatcher
     * scope is not tied to any caller's lifecycle.
     */
    inline fun <reified T : Any> putValueAsync(item: PreferenceItem<T>, value: T) {
        CoroutineScope(Dispatchers.Main).launch { context.baseDataStore.edit { it[item.key] = value } }
    }
}
