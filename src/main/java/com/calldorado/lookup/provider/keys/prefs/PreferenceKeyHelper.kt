package com.calldorado.lookup.provider.keys.prefs

import android.content.Context
import java.security.SecureRandom
import java.util.UUID

/**
 * The key stored under the given name in the module's preferences; the first call makes a random
 * one and keeps it, so later launches get the same key back.
 */
object PreferenceKeyHelper {
    @JvmStatic
    @Synchronized
    fun resolve(context: Context, name: String): String {
        val prefs = context.getSharedPreferences("lookup_keys", Context.MODE_PRIVATE)
        prefs.getString(name, null)?.let { return it }
        val bytes = ByteArray(16).also { SecureRandom().nextBytes(it) }
        val key = UUID.nameUUIDFromBytes(bytes).toString()
        prefs.edit().putString(name, key).commit()
        return key
    }
}
