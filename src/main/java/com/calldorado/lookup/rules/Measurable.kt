package com.calldorado.lookup.rules

/**
 * Sealed; each subclass supplies its own size().
 */
sealed class Measurable { abstract fun size(): Int }
