package com.calldorado.lookup.scanner

/** The module's lazy flags (session3.SharedFlagsLambda); their values are lost, so they stay off. */
object LazyDefaults {
    @JvmField val nearbyLazy: Lazy<Boolean> = lazy { false }
    @JvmField val handleLazy: Lazy<Boolean> = lazy { false }
}
