package com.calldorado.lookup.session3

import com.calldorado.lookup.key.fetch.SuspendingProvider
import com.calldorado.lookup.rules.ConfigSnapshot
import com.calldorado.lookup.state.provider.ProviderContract

/** The sources a lookup run waits for (CheckAllLambda) and the result it reports to (LookupHandler). */
interface LookupController {
    val details: SuspendingProvider
    val cachedResult: ProviderContract
    val status: SuspendingProvider
    val userInfo: SuspendingProvider
    val deviceInfo: SuspendingProvider
    val settings: SuspendingProvider
    val response: SuspendingProvider
    val config: SuspendingProvider

    suspend fun fetchResult(snapshot: ConfigSnapshot)
}
