package com.calldorado.lookup.settings

import android.content.Context
import android.content.SharedPreferences
import com.calldorado.lookup.dao.internal.context.ContextHolder

/** Opens the module's SharedPreferences files, with the context openDatabase was given. */
object PreferencesLoader {
    @JvmStatic
    @Volatile
    var appContext: Context? = null

    @JvmStatic
    fun openPreferences(name: String): SharedPreferences =
        (appContext ?: ContextHolder.context!!).getSharedPreferences(name, Context.MODE_PRIVATE)
}
