package com.calldorado.lookup

import android.app.Application
import android.content.Context

/**
 * Suspend functions: Java sees each with a trailing Continuation, returning the result or
 * COROUTINE_SUSPENDED. LookupServiceDefaultImpls passes null for an omitted str or callback.
 */
interface LookupService {
    fun isEnabled(): Boolean

    suspend fun dailyMixRequests(ctx: Context, str: String? = null): DomainRequestBase

    suspend fun distractedDriving(ctx: Context, feature: Feature, signalKind: Origin, str: String? = null, lookupCallback: LookupCallback? = null): DomainRequestBase

    suspend fun distractedDrivingWithList(ctx: Context, feature: Feature, list: List<Signal>, str: String? = null, lookupCallback: LookupCallback? = null): DomainRequestBase

    suspend fun fetchConfig(ctx: Context): DomainRequestBase

    suspend fun initialize(ctx: Context): Boolean

    fun attachApplication(application: Application)

    suspend fun refresh(ctx: Context): Event
}
