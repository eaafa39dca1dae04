/*
 * Suspending function object that forwards each RetryConfig straight to the coordinator's action.
 */
package com.calldorado.lookup.service

import com.calldorado.lookup.loader.RetryConfig

class ActionLambda(private val coordinator: Coordinator) : suspend (RetryConfig) -> Unit {

    override suspend fun invoke(config: RetryConfig) =
        coordinator.action(config)
}
