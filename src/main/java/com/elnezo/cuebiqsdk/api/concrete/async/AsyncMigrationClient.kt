/*
 * Declares a call that posts a prepared body with an app key and reports nothing back.
 */
package com.elnezo.cuebiqsdk.api.concrete.async

internal interface AsyncMigrationClient {

    fun executeCall(body: String, appKey: String)

    companion object {
        val standard: AsyncMigrationClient by lazy { AsyncMigrationClientStandard() }
    }
}
