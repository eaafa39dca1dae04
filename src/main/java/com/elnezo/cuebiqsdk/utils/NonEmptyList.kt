/*
 * Holds at least one element by keeping the first one apart from the rest.
 */
package com.elnezo.cuebiqsdk.utils

internal data class NonEmptyList<T>(val head: T, val tail: List<T> = emptyList())
