package com.calldorado.lookup.db

/** A failure to report: the error, whether a filter caught it and whether it was rethrown. */
class RawScan(@JvmField val error: Throwable, @JvmField val caught: Boolean, @JvmField val rethrown: Boolean)
