/*
 * Asks the repository for the result of one network request and handles both kinds of outcome. A
 * tagged result gets tags that the tokenizer derives from the request's entries. The whole request
 * list is then persisted, and the result is returned with the new tags. An error result is sent to
 * the crash reporter and returned unchanged.
 */
package com.calldorado.lookup.coroutines

import com.calldorado.lookup.model.ErrorEvent
import com.calldorado.lookup.model.Event
import com.calldorado.lookup.model.TaggedEvent
import com.calldorado.lookup.db.RawScan
import com.calldorado.lookup.model.crash.CrashReporter
import com.calldorado.lookup.net.request.NetworkRequest2
import com.calldorado.lookup.rules.StatusHolder

class ProcessResultLambda(
    private val repository: LookupRepository,
    private val status: StatusHolder,
    private val request: NetworkRequest2,
    private val tokenizer: (set: Set<NetworkRequest2>) -> Set<String>,
    private val list: List<NetworkRequest2>
) {
    suspend operator fun invoke(): Event {
        return when (val event = repository.requestResult(
            status,
            request
        )) {
            is TaggedEvent -> {
                // Only this request's entries go to the tokenizer, not the entries of the other
                // requests in the list.
                val tags = tokenizer.invoke(request.entries)
                val newEvent = TaggedEvent(
                    event.name,
                    event.timeMillis,
                    event.durationMillis,
                    event.label,
                    event.sequence,
                    tags
                )
                // This persists every request in the list, not only this one. It runs before the
                // result is saved.
                repository.persistEntries(list)
                // The original result is saved; the copy with the new tags is returned
                repository.saveResult(event)
                newEvent
            }

            is ErrorEvent -> {
                // The error is reported but not rethrown, so the caller still gets the failure
                // back as an event.
                CrashReporter.INSTANCE.report(RawScan(event.throwable, true, false))
                event
            }
        }
    }
}
