/*
 * Wraps a string-keyed map so lookups ignore letter case: every key is lowercased once on
 * construction and every lookup key on get, both with Locale.US so results do not depend on the
 * device locale.
 */
package com.elnezo.cuebiqsdk.utils

import java.util.Locale

internal class CaseInsensitiveMap<V>(map: Map<String, V>) {
    /**
     * Keys that are equal once lowercased collapse into a single entry, and mapKeys keeps the
     * later one.
     */
    private val caseInsensitiveMap: Map<String, V> = mutableMapOf<String, V>(). also {
        it.putAll(map.mapKeys { (key, _) -> key.lowercase(Locale.US) })
    }
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as CaseInsensitiveMap<*>

        if (caseInsensitiveMap != other.caseInsensitiveMap) return false

        return true
    }

    operator fun get(key: String): V? {
        return caseInsensitiveMap[key.lowercase(Locale.US)]
    }

    override fun hashCode(): Int {
        return caseInsensitiveMap.hashCode()
    }


}
