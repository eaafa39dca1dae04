package com.calldorado.lookup

import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/** Hands LookupLauncher the lookup service (LookupUtilsKt.requestService). */
object LookupProvider {
    suspend fun awaitService(): LookupService =
        suspendCoroutineUninterceptedOrReturn<LookupService> { cont -> LookupUtilsKt.requestService(cont) }
}
