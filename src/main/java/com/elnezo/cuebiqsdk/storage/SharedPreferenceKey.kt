/*
 * Names preference slots; invoking a constant returns its key string.
 */
package com.elnezo.cuebiqsdk.storage

internal enum class SharedPreferenceKey(private val value: String) {
    Payload("payload_model");

    operator fun invoke(): String = value
}
