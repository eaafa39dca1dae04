package com.calldorado.lookup.key.coroutines.await

import com.calldorado.lookup.key.fetch.SuspendingProvider

object Awaiter {
    /** Waits for the source's value; true only when it is true. */
    suspend fun await(source: SuspendingProvider): Boolean = source.fetch() == true
}
