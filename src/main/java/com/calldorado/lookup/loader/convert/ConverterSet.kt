package com.calldorado.lookup.loader.convert

import androidx.room.TypeConverter
import com.calldorado.lookup.parse.LongListParser

/** Stores a list of longs as comma-separated text (read back by LongListParser). */
class ConverterSet {
    @TypeConverter
    fun fromLongs(list: List<Long>?): String? = list?.joinToString(",")

    @TypeConverter
    fun toLongs(text: String?): List<Long>? = if (text.isNullOrEmpty()) emptyList() else text?.let { LongListParser().parseLongs(it) }
}
