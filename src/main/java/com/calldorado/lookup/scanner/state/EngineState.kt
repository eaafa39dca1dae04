package com.calldorado.lookup.scanner.state

/** The engine's state: idle, or running a job (RequestDispatcher). */
sealed class EngineState

object Idle : EngineState() {
    @JvmField val instance = this
}

object Running : EngineState() {
    @JvmField val instance = this
}
