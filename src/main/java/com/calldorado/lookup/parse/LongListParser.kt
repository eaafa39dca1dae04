package com.calldorado.lookup.parse

/**
 * An empty string or a blank or spaced entry makes toLong throw NumberFormatException.
 */
class LongListParser {

    // Parses a comma-separated list of longs
    fun parseLongs(text: String): List<Long> =
        text.split(",").toTypedArray().map { s: String ->
            s.toLong()
        }
}
