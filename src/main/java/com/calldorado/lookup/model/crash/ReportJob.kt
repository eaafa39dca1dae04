package com.calldorado.lookup.model.crash

import com.calldorado.lookup.db.RawScan
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** Hands one failure to CrashReporter's dispatcher. */
class ReportJob(private val raw: RawScan, @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        CrashReporter.dispatcher.handle(raw)
    }
}
