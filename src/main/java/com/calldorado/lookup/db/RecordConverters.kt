package com.calldorado.lookup.db

import androidx.room.TypeConverter
import com.calldorado.lookup.data.model.permission.entry.PermissionEntry
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/** Stores a list of permission entries (photo_meta's announcer) as JSON. */
class RecordConverters {
    private val gson = Gson()

    @TypeConverter
    fun serialize(list: List<PermissionEntry>?): String? = list?.let { gson.toJson(it) }

    @TypeConverter
    fun deserialize(json: String?): List<PermissionEntry>? =
        json?.let { gson.fromJson(it, object : TypeToken<List<PermissionEntry>>() {}.type) }
}
