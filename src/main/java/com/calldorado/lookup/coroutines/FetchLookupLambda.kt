/*
 * Runs one lookup for a single query through the repository. It always uses the batch source and
 * the cache entry's timestamp, and returns whatever the repository yields.
 */
package com.calldorado.lookup.coroutines

import com.calldorado.lookup.resolver.CacheEntry
import com.calldorado.lookup.state.LookupSource

class FetchLookupLambda(
    private val query: String,
    private val repository: LookupRepository,
    private val entry: CacheEntry
) {
    suspend operator fun invoke(): Any? {
        return repository.fetchLookup(
            entry.timestamp,
            LookupSource.BATCH,
            query
        )
    }
}
