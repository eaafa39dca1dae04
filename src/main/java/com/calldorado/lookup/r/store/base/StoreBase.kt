package com.calldorado.lookup.r.store.base

import com.calldorado.lookup.loader.RetryConfig

/**
 * Sealed, so subtypes must be in this package and module.
 */
sealed class StoreBase : RetryConfig
