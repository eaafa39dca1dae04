package com.calldorado.lookup.session3

/**
 * The module's string table. Its encoded contents are not part of the sources, so each lookup hands
 * back the key it is given (an int key as its decimal form).
 */
object Keys {
    /** Where the table comes from (set at start-up). */
    @JvmField @Volatile var provider: (() -> String)? = null

    @JvmStatic fun get(key: String): String = key

    @JvmStatic fun resolve(key: String): String = key

    @JvmStatic fun keyFor(key: String): String = key

    @JvmStatic fun entry(key: String): String = key

    @JvmStatic fun keyName(key: Int): String = key.toString()
}
