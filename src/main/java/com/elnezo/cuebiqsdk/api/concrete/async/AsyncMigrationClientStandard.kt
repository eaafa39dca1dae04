/*
 * Posts an already serialized JSON body to /bea/ followed by the SDK URL version, with the default
 * headers plus an auth header for the app key. Unlike the other async clients, it gives no result
 * to the caller. A request that fails to build is dropped, and the async call gets an empty
 * callback.
 */
package com.elnezo.cuebiqsdk.api.concrete.async

import com.elnezo.cuebiqsdk.current
import com.elnezo.cuebiqsdk.api.generic.HttpAction
import com.elnezo.cuebiqsdk.api.generic.HttpHeader
import com.elnezo.cuebiqsdk.api.generic.RequestConfiguration
import com.elnezo.cuebiqsdk.api.generic.StandardMediaType
import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError
import com.elnezo.cuebiqsdk.kotlinfeat.QTry
import java.net.URL
import okhttp3.Request

internal class AsyncMigrationClientStandard : AsyncMigrationClient {

    private fun buildRequest(body: String, appKey: String): QTry<Request, ElnezoError> =
            RequestConfiguration(
                    HttpAction.Post(body, StandardMediaType.APPLICATION_JSON),
                    current.defaultHeaders() + HttpHeader.ElnezoAuth(appKey),
                    URL(current.apiBaseUrl(), "/bea/" + current.elnezoSDKURLNameVersion())
            ).buildRequest()

    override fun executeCall(body: String, appKey: String) {
        val builtRequest = buildRequest(body, appKey)
                .onFailure { }
        // With no callback to reach, a build failure just ends the call, so the body is never
        // sent.
        if (builtRequest !is QTry.Success) {
            return
        }

        // The migration call is fire-and-forget: its result is not used
        current.asyncRestClient().executeAsyncCall(builtRequest.value) { }
    }
}
