/*
 * Starts one concurrent batch lookup for each query in both lists inside the caller's scope, then
 * waits for every lookup to finish before returning the collected results.
 */
package com.calldorado.lookup.coroutines

import com.calldorado.lookup.resolver.CacheEntry
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

class FetchAllLambda(
    private val primary: List<String>,
    private val secondary: List<String>,
    private val repository: LookupRepository,
    private val entry: CacheEntry
) {
    suspend operator fun invoke(scope: CoroutineScope): List<Any?> {
        // Results come back in input order, primary queries first. A query listed twice is fetched
        // twice. awaitAll throws if any lookup fails.
        return (primary + secondary).map {
            scope.async {
                FetchLookupLambda(it, repository, entry).invoke()
            }
        }.awaitAll()
    }
}
