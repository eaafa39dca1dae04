package com.calldorado.lookup.network.result

/** What one request to the lookup backend gave: LookupSuccess(value) or Failure(error). */
sealed class LookupOutcome

class LookupSuccess(@JvmField val value: Any?) : LookupOutcome()

class Failure(@JvmField val error: Throwable) : LookupOutcome() {
    constructor(message: String?) : this(Throwable(message))

    val cause: Throwable get() = error
    val message: String? get() = error.message
}
