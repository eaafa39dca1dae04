package com.calldorado.lookup.init

/** The value of LazyHolder.defaultLazy: a flag left off, as FeatureFlags' lazy flag is. */
object DefaultLazyInitializer : () -> Boolean {
    override fun invoke(): Boolean = false
}
