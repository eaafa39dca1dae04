package com.calldorado.lookup.security.passphrase

import java.security.MessageDigest

/**
 * Derives the database passphrase from the package name, a stored key and the database name:
 * hex SHA-256 rounds, cut to the characters [start, end).
 */
class PassphraseBuilder(private val seed: String, private val start: Int, private val end: Int) {
    fun build(key: String, name: String): String {
        val digest = MessageDigest.getInstance("SHA-256")
        val out = StringBuilder()
        var block = "$seed:$key:$name".toByteArray()
        while (out.length < end) {
            block = digest.digest(block)
            block.forEach { out.append(String.format("%02x", it)) }
        }
        return out.substring(start, end)
    }
}
