package com.calldorado.lookup.cellinfo

/**
 * The cell-info reads CacheSource and NetworkFlowSource poll: whether they may run now (powerCheck), whether
 * the platform pushes updates (updatesCheck), the current cell info, and listen, which registers a listener
 * for pushed updates and gives back its removal.
 */
class ConnectionSettings(
    @JvmField val powerCheck: () -> Boolean,
    @JvmField val updatesCheck: () -> Boolean,
    @JvmField val cellInfo: () -> Any?,
    @JvmField val listen: ((Any?) -> Unit) -> () -> Unit,
)
