package com.calldorado.lookup.dao

import com.google.gson.Gson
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

    /** The items as they are, each turned into JSON by Gson. */
    @JvmStatic
    fun toJsonArray(items: List<*>): JsonArray = toJsonArray(items) { Gson().toJsonTree(it) }
}
