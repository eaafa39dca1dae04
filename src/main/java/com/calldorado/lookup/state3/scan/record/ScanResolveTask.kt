package com.calldorado.lookup.state3.scan.record

import com.calldorado.lookup.resolver.ScanResolver
import kotlin.coroutines.Continuation

/** The resolving step ScanRecordFactory hands to ScanRecords.buildRecord, over its resolver. */
class ScanResolveTask(@JvmField val resolver: ScanResolver, @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?)
