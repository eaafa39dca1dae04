package com.calldorado.lookup.text

/**
 * Encodes a JSON field name the way the backend's JSON holds it. The encoding is not in the
 * sources (the names stay hidden, as with session3.Keys), so the name is handed back as given.
 */
object KeyEncoder {
    @JvmStatic fun encode(key: String): String = key
}
