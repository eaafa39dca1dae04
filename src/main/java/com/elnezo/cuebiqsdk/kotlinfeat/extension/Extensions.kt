package com.elnezo.cuebiqsdk.kotlinfeat.extension

import com.elnezo.cuebiqsdk.kotlinfeat.Tuple

/** A thrown exception gives null. */
inline fun <T> nullableCatching(block: () -> T?): T? =
    try {
        block()
    } catch (e: Exception) {
        null
    }

/** Null unless both values are present. */
fun <A, B> A?.zip(other: B?): Tuple<A, B>? =
    if (this != null && other != null) Tuple(this, other) else null
