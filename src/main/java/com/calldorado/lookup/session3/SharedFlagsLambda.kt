/*
 * Reports whether both lazily held default flags in LazyDefaults are true.
 */
package com.calldorado.lookup.session3

import com.calldorado.lookup.scanner.LazyDefaults

object SharedFlagsLambda : () -> Boolean {
    /**
     * Because && short-circuits, handleLazy is not read when nearbyLazy is false.
     */
    override fun invoke(): Boolean =
        LazyDefaults.nearbyLazy.value && LazyDefaults.handleLazy.value
}
