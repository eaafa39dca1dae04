package com.calldorado.lookup.net.api.client.action

/** Runs the lookup steps handed on to it: requests, timed tasks, handlers. */
interface ActionRunner {
    suspend fun run(task: Any)

    suspend fun execute(task: Any) = run(task)
}
