/*
 * Abstract base holding an integer status; the two-argument constructor ignores its marker.
 */
package com.calldorado.lookup.rules

abstract class StatusHolder(val status: Int) {
    constructor(status: Int, @Suppress("UNUSED_PARAMETER") marker: Any?) : this(status)
}
