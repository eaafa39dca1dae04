/*
 * Sealed base for event records; every subtype supplies time, label and duration.
 */
package com.calldorado.lookup.model

sealed class Event {
    abstract val timeMillis: Long
    abstract val label: String?
    abstract val durationMillis: Long
}
