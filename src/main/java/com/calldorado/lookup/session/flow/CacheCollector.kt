package com.calldorado.lookup.session.flow

import kotlinx.coroutines.flow.FlowCollector

/** MappedCacheFlow's collector: counts each cell-info update in its CacheSource's counter, then hands it on. */
class CacheCollector(private val downstream: FlowCollector<Any?>, private val owner: CacheSource) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        owner.counter.incrementAndGet()
        downstream.emit(value)
    }
}
