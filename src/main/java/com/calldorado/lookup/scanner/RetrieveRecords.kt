package com.calldorado.lookup.scanner

import com.calldorado.lookup.session3.Keys
import kotlin.coroutines.Continuation

/** The job the engine runs in its Running state: asks the backend for the records it keeps. */
class RetrieveRecords(
    private val engine: LookupEngine,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend () -> Any? {
    override suspend fun invoke(): Any? = engine.sendQuery(Keys.get("records"), "records", "", Keys.get("records"), emptyMap())
}
