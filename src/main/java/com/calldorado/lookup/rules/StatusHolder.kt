package com.calldorado.lookup.rules

/**
 * Sealed, so subclasses stay in this module; each fixes status at construction.
 */
sealed class StatusHolder(val status: Int)
