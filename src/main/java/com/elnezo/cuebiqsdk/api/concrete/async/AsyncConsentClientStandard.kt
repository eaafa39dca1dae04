/*
 * Sends an answered regulation consent to the server as a JSON POST. buildRequest turns the
 * consent into a request from the app's package name, the serialized body, the default headers
 * plus an auth header, and the base URL from current. executeCall builds the request and hands it
 * to the async REST client, which passes the outcome to onComplete as a Unit result or an
 * ElnezoError.
 */
package com.elnezo.cuebiqsdk.api.concrete.async

import com.elnezo.cuebiqsdk.current
import com.elnezo.cuebiqsdk.currentContextual
import com.elnezo.cuebiqsdk.api.generic.HttpAction
import com.elnezo.cuebiqsdk.api.generic.HttpHeader
import com.elnezo.cuebiqsdk.api.generic.RequestConfiguration
import com.elnezo.cuebiqsdk.api.generic.StandardMediaType
import com.elnezo.cuebiqsdk.api.rawserver.request.RegulationConsentRaw
import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError
import com.elnezo.cuebiqsdk.kotlinfeat.QTry
import com.elnezo.cuebiqsdk.models.consent.RegulationStatus
import java.net.URL
import okhttp3.Request

internal class AsyncConsentClientStandard : AsyncConsentClient {

    private fun buildRequest(
        consentRaw: RegulationConsentRaw,
        gaid: String,
        appKey: String
    ): QTry<Request, ElnezoError> =
            QTry.zipMerge(
                    currentContextual.packageName(),
                    current.jsonParser().fromObjectToJson(consentRaw, RegulationConsentRaw::class.java)
            ) { packageName, body -> packageName to body }
                    .flatMap { (packageName, body) ->
                        RequestConfiguration(
                                HttpAction.Post(body, StandardMediaType.APPLICATION_JSON),
                                current.defaultHeaders() + HttpHeader.ElnezoAuth(appKey),
                                URL(current.apiBaseUrl(),
                                        "/consent/" + current.elnezoSDKURLNameVersion() + "/" + packageName + "/" + gaid)
                        ).buildRequest()
                    }

    override fun executeCall(
        answeredRegulation: RegulationStatus.Answered,
        gaid: String,
        appKey: String,
        onComplete: (QTry<Unit, ElnezoError>) -> Unit)
    {
        val callResult = buildRequest(
                RegulationConsentRaw.fromConsent(answeredRegulation),
                gaid,
                appKey)

        // On a build failure, onComplete runs on the calling thread before executeCall returns.
        // Otherwise it runs from the async client's callback, so callers must handle both timings.
        // The early return also lets callResult smart-cast to Success below.
        if (callResult !is QTry.Success) {
            return onComplete(callResult.ignoreSuccessValue())
        }

        // Transport errors become ElnezoError.http. A response that fails verifySuccess also ends
        // as a failure. On success the response body is discarded.
        current.asyncRestClient().executeAsyncCall(callResult.value) {
            onComplete(it.mapError { error -> ElnezoError.http(error) }
                    .flatMap { response -> response.verifySuccess() }
                    .ignoreSuccessValue())
        }
    }
}
