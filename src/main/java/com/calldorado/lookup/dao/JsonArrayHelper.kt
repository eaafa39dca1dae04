package com.calldorado.lookup.dao

import com.google.gson.JsonArray
import com.google.gson.JsonElement

/** Builds a JSON array of the given items, each turned into JSON by the mapper. */
object JsonArrayHelper {
    @JvmStatic
    fun <T> toJsonArray(items: List<T>, mapper: (T) -> JsonElement): JsonArray {
        val array = JsonArray()
        for (item in items) array.add(mapper(item))
        return array
    }
}
