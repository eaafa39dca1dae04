package com.elnezo.cuebiqsdk.api.concrete.sync

import com.elnezo.cuebiqsdk.api.concrete.async.verifySuccess
import com.elnezo.cuebiqsdk.api.generic.HttpAction
import com.elnezo.cuebiqsdk.api.generic.HttpHeader
import com.elnezo.cuebiqsdk.api.generic.RequestConfiguration
import com.elnezo.cuebiqsdk.api.generic.RestApiCallTimeouts
import com.elnezo.cuebiqsdk.api.generic.RestClientResponse
import com.elnezo.cuebiqsdk.api.generic.StandardMediaType
import com.elnezo.cuebiqsdk.api.rawserver.request.FlushRequestRaw
import com.elnezo.cuebiqsdk.api.rawserver.response.CoverageRaw
import com.elnezo.cuebiqsdk.api.rawserver.response.SDKSettingsRaw
import com.elnezo.cuebiqsdk.current
import com.elnezo.cuebiqsdk.currentContextual
import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError
import com.elnezo.cuebiqsdk.kotlinfeat.QTry
import com.elnezo.cuebiqsdk.models.collection.Info
import com.elnezo.cuebiqsdk.models.consent.Coverage
import com.elnezo.cuebiqsdk.models.settings.SDKSettings
import java.net.URL

/** Builds the request for {base}{path}, runs it on this thread and keeps transport errors as ElnezoError.http. */
private fun executeSync(action: HttpAction, headers: Set<HttpHeader>, path: String,
                        timeouts: RestApiCallTimeouts): QTry<RestClientResponse, ElnezoError> =
    RequestConfiguration(action, current.defaultHeaders() + headers, URL(current.apiBaseUrl(), path))
        .buildRequest()
        .flatMap { request -> current.syncRestClient().execute(request, timeouts).mapError { ElnezoError.http(it) } }

internal sealed class SDKSettingsResponseAction {
    data class NewSDKSettingsToSave(val sdkSettings: SDKSettings) : SDKSettingsResponseAction()
    object NotModified : SDKSettingsResponseAction()
}

/** Pulls the SDK settings; the stored eTag lets the backend answer 304 Not Modified. */
internal interface SyncSDKSettingsClient {
    fun executeCall(appKey: String, gaid: String, eTag: String?): QTry<SDKSettingsResponseAction, ElnezoError>

    companion object {
        val standard: SyncSDKSettingsClient by lazy { SyncSDKSettingsClientStandard() }
    }
}

internal class SyncSDKSettingsClientStandard : SyncSDKSettingsClient {
    override fun executeCall(appKey: String, gaid: String, eTag: String?): QTry<SDKSettingsResponseAction, ElnezoError> =
        currentContextual.packageName()
            .flatMap { packageName ->
                executeSync(HttpAction.Get(), setOfNotNull(HttpHeader.ElnezoAuth(appKey), eTag?.let { HttpHeader.IfNoneMatch(it) }),
                    "/settings/" + current.elnezoSDKURLNameVersion() + "/" + packageName + "/" + gaid,
                    RestApiCallTimeouts.forSettings)
            }
            .flatMap { response ->
                if (response.code == 304) QTry.success(SDKSettingsResponseAction.NotModified)
                else response.verifySuccess()
                    .flatMap { current.jsonParser().fromJsonToObject(it.body ?: "", SDKSettingsRaw::class.java) }
                    .map { SDKSettingsResponseAction.NewSDKSettingsToSave(it.toSDKSettings(response.headers["ETag"])) }
            }
}

/** Asks the backend whether it collects where the device is. */
internal interface SyncCoverageClient {
    fun executeCall(appKey: String): QTry<Coverage, ElnezoError>

    companion object {
        val standard: SyncCoverageClient by lazy { SyncCoverageClientStandard() }
    }
}

internal class SyncCoverageClientStandard : SyncCoverageClient {
    override fun executeCall(appKey: String): QTry<Coverage, ElnezoError> =
        currentContextual.packageName()
            .flatMap { packageName ->
                executeSync(HttpAction.Get(), setOf(HttpHeader.ElnezoAuth(appKey)),
                    "/coverage/" + current.elnezoSDKURLNameVersion() + "/" + packageName, RestApiCallTimeouts.forEcho)
            }
            .flatMap { it.verifySuccess() }
            .flatMap { current.jsonParser().fromJsonToObject(it.body ?: "", CoverageRaw::class.java) }
            .map { it.toCoverage() }
}

/** Sends buffered locations. */
internal interface SyncFlushClient {
    fun executeCall(appKey: String, gaid: String, infos: List<Info>): QTry<Unit, ElnezoError>

    companion object {
        val standard: SyncFlushClient by lazy { SyncFlushClientStandard() }
    }
}

internal class SyncFlushClientStandard : SyncFlushClient {
    override fun executeCall(appKey: String, gaid: String, infos: List<Info>): QTry<Unit, ElnezoError> =
        QTry.zipMerge(currentContextual.packageName(),
            current.jsonParser().fromObjectToJson(FlushRequestRaw.buildFrom(infos), FlushRequestRaw::class.java)
        ) { packageName, body -> packageName to body }
            .flatMap { (packageName, body) ->
                executeSync(HttpAction.Post(body, StandardMediaType.APPLICATION_JSON), setOf(HttpHeader.ElnezoAuth(appKey)),
                    "/collection/" + current.elnezoSDKURLNameVersion() + "/" + packageName + "/" + gaid,
                    RestApiCallTimeouts.standard)
            }
            .flatMap { it.verifySuccess() }
            .ignoreSuccessValue()
}
