package com.calldorado.lookup.scanner.scope

import com.calldorado.lookup.model.crash.CrashReporter
import kotlinx.coroutines.CoroutineExceptionHandler

/** The module's coroutines hand their uncaught failures to CrashReporter. */
object ScopeFactory {
    @JvmStatic
    val exceptionHandler: CoroutineExceptionHandler =
        CoroutineExceptionHandler { _, error -> CrashReporter.INSTANCE.handleException(error) }
}
