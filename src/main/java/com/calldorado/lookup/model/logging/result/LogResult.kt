package com.calldorado.lookup.model.logging.result

import com.calldorado.lookup.db.RawScan
import com.calldorado.lookup.model.crash.CrashReporter

/** A failed result is reported to the CrashReporter; a success passes unnoticed. */
fun logResult(result: Result<*>) {
    result.exceptionOrNull()?.let { CrashReporter.INSTANCE.report(RawScan(it, true, false)) }
}
