package com.calldorado.lookup.scanner

import com.calldorado.lookup.db.RawScan

/** Where CrashReporter sends the failures it reports. */
interface ScanCallback2 {
    suspend fun handle(scan: RawScan): Any?

    fun reset()
}
