package com.calldorado.lookup.service

import android.content.Context
import android.content.Intent
import com.calldorado.lookup.loader.RetryConfig
import com.calldorado.lookup.resolver.ServiceConnectionListener
import com.calldorado.lookup.session.Mode
import com.calldorado.lookup.session.parcel.request.Denial

/** What the service lambdas hand on to. */
interface Coordinator {
    suspend fun action(config: RetryConfig)

    fun eventFor(intent: Intent): Any?

    suspend fun handleDenial(context: Context, event: Denial)

    suspend fun setMode(context: Context, mode: Mode)

    suspend fun processListener(listener: ServiceConnectionListener, context: Context)

    suspend fun applyMode(listener: ServiceConnectionListener, context: Context, mode: Mode)
}
