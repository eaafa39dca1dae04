package com.calldorado.lookup.core

import java.util.concurrent.atomic.AtomicBoolean

object AtomicGuards {
    /** Runs block with gate set, and clears the gate when it ends. */
    @JvmStatic
    suspend fun runGuarded(gate: AtomicBoolean, block: suspend () -> Any?): Any? {
        gate.set(true)
        try {
            return block()
        } finally {
            gate.set(false)
        }
    }
}
