package com.calldorado.lookup.records.source

/** What a WindowedSource reads on each tick. */
fun interface RecordSource {
    fun read(): Any?
}
