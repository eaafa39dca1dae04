/*
 * Exposes a single preferences DataStore, named by PREFERENCES_NAME, as a Context extension. A
 * corrupt file is replaced with empty preferences rather than failing reads.
 */
package com.calldorado.sdk.datastore

import android.content.Context
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.preferences.preferencesDataStore

const val PREFERENCES_NAME = "cdo_preferences"
val Context.baseDataStore by preferencesDataStore(
    name = PREFERENCES_NAME,
    corruptionHandler = ReplaceFileCorruptionHandler(
        produceNewData = { emptyPreferences() }
    )
)
