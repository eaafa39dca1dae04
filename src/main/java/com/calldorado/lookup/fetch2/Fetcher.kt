/*
 * Runs one fallback fetch: the pending items of a FallbackConfig go through the store's handler
 * under a timeout, and whatever the timed call returns is handed to that config's callback.
 */
package com.calldorado.lookup.fetch2

import com.calldorado.lookup.callbacks.FallbackConfig
import com.calldorado.lookup.config.source.ConfigSource
import com.calldorado.lookup.dao2.PendingListState
import com.calldorado.lookup.init.concurrent.timeout.CoroutineTimeouts
import com.calldorado.lookup.init.concurrent.timeout.TimedBlock
import com.calldorado.lookup.loader.Offline
import com.calldorado.lookup.resolver.Store

abstract class Fetcher {

    companion object {
        suspend fun fetch(config: ConfigSource, store: Store) {
            // Any other ConfigSource type throws a bare Throwable, so no state is built and no
            // callback is made.
            if (config !is FallbackConfig) throw Throwable()
            val state = PendingListState(
                config.items, Offline
            )
            // Process the pending list under a fixed timeout
            val result = CoroutineTimeouts.execute(
                ms =  66450,
                timed = TimedBlock(state){state -> store.handler.handleRequest(state)}
            )
            config.callback(result)
        }
    }
}
