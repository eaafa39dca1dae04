package com.calldorado.sdk.ui.model.datastore

/** A row of the settings screen. */
sealed class PreferenceItem {
    /** A row with a title and an optional summary, holding a value of type T. */
    data class TypedPreference<T>(
        val title: String,
        val summary: String? = null,
        val isSingleLineTitle: Boolean = true
    ) : PreferenceItem()
}
