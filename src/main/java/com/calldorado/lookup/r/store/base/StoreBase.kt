package com.calldorado.lookup.r.store.base

import com.calldorado.lookup.loader.RetryConfig

/**
 * A stored request's base (network.scan.request.PendingRequest).
 */
abstract class StoreBase(@Suppress("UNUSED_PARAMETER") marker: Any?) : RetryConfig
