/*
 * Reports a GAID status to the server as a JSON POST. buildRequest serializes a TrackingGAIDRaw
 * and, only if that succeeds, builds a request whose auth header uses bulkAppKey. executeCall then
 * runs the request through the async REST client. Unlike the consent and location-status clients,
 * no package name is fetched, so body serialization is the only step before the request is built.
 */
package com.elnezo.cuebiqsdk.api.concrete.async

import com.elnezo.cuebiqsdk.current
import com.elnezo.cuebiqsdk.api.generic.HttpAction
import com.elnezo.cuebiqsdk.api.generic.HttpHeader
import com.elnezo.cuebiqsdk.api.generic.RequestConfiguration
import com.elnezo.cuebiqsdk.api.generic.StandardMediaType
import com.elnezo.cuebiqsdk.api.rawserver.request.TrackingGAIDRaw
import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError
import com.elnezo.cuebiqsdk.kotlinfeat.QTry
import com.elnezo.cuebiqsdk.models.consent.GAID
import java.net.URL
import okhttp3.Request

internal class AsyncTrackingGAIDClientStandard : AsyncTrackingGAIDClient {

    private fun buildRequest(
            raw: TrackingGAIDRaw,
            gaid: String,
            bulkAppKey: String
    ): QTry<Request, ElnezoError> =
            current.jsonParser()
                    .fromObjectToJson(raw, TrackingGAIDRaw::class.java)
                    .flatMap { body ->
                        RequestConfiguration(
                                HttpAction.Post(body, StandardMediaType.APPLICATION_JSON),
                                current.defaultHeaders() + HttpHeader.ElnezoAuth(bulkAppKey),
                                URL(current.apiBaseUrl(),
                                        "/tracking/" + current.elnezoSDKURLNameVersion() + "/" + gaid)
                        ).buildRequest()
                    }

    override fun executeCall(
            gaid: String,
            status: GAID.Status,
            bulkAppKey: String,
            onComplete: (QTry<Unit, ElnezoError>) -> Unit)
    {
        val callResult = buildRequest(
                TrackingGAIDRaw.buildFrom(status),
                gaid,
                bulkAppKey)

        // A serialization or build failure reaches onComplete at once, on the caller's thread.
        // Only a built request goes to the async client.
        if (callResult !is QTry.Success) {
            return onComplete(callResult.ignoreSuccessValue())
        }

        // Transport errors become ElnezoError.http. A response that fails verifySuccess also ends
        // as a failure. On success the response body is discarded.
        current.asyncRestClient().executeAsyncCall(callResult.value) {
            onComplete(it
                    .mapError { error -> ElnezoError.http(error) }
                    .flatMap { response -> response.verifySuccess() }
                    .ignoreSuccessValue())
        }
    }
}
