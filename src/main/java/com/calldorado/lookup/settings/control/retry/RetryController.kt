package com.calldorado.lookup.settings.control.retry

import android.content.Context
import com.calldorado.lookup.config.OptionalConfig
import com.calldorado.lookup.dao.init.setup.ContextSetup
import com.calldorado.lookup.loader.RetryConfig
import com.calldorado.lookup.net.api.client.action.ActionRunner
import com.calldorado.lookup.state.provider.ProviderWithContext

/**
 * The retry budget shared by all requests: each failed request counts, a success starts over, and
 * once the settings' retryCount failures follow in a row, fetches and prefetches are refused.
 */
object RetryController {
    @Volatile
    @JvmField
    var retryCount: Int = 0

    /** The settings the engine runs with (the built-in defaults). */
    @JvmField
    val settings = OptionalConfig(null, null, null, null, null, null, null, null, null, null)
        .toConfig(com.calldorado.lookup.rules.defaultKeyProvider())

    /** The runner lookup steps are handed on to: a request state is sent through the engine. */
    @JvmField
    val RUNNER: ActionRunner = object : ActionRunner {
        override suspend fun run(task: Any) {
            if (task is RetryConfig) task.send()
        }
    }

    fun launch(context: Context) {
        ContextSetup.setup(context)
    }

    /** Takes the context of the request that is about to run. */
    fun refresh(request: ProviderWithContext) {
        ContextSetup.setup(request.context)
    }

    suspend fun isRestricted(context: Context): Boolean {
        ContextSetup.setup(context)
        return retryCount >= settings.retryCount
    }

    @Synchronized
    fun record(success: Boolean) {
        retryCount = if (success) 0 else retryCount + 1
    }
}
