package com.calldorado.lookup.session3

import com.calldorado.lookup.key.coroutines.await.Awaiter
import kotlinx.coroutines.CoroutineScope

// Awaits each source of the controller in turn and reports whether all of them are true.
class CheckAllLambda(private val owner: LookupController) : suspend (CoroutineScope) -> Boolean {
    override suspend fun invoke(p1: CoroutineScope): Boolean = owner.run {
        // listOf awaits every source in order before all runs, so no await is skipped when an
        // earlier one is false.
        listOf(
            Awaiter.await(details),
            Awaiter.await(cachedResult),
            Awaiter.await(status),
            Awaiter.await(userInfo),
            Awaiter.await(deviceInfo),
            Awaiter.await(settings),
            Awaiter.await(response),
            Awaiter.await(config)
        ).all { it }
    }
}
