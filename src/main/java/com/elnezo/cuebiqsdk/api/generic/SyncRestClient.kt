package com.elnezo.cuebiqsdk.api.generic

import com.elnezo.cuebiqsdk.kotlinfeat.QTry
import com.elnezo.cuebiqsdk.utils.CaseInsensitiveMap
import java.util.concurrent.TimeUnit
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

/** Runs a call on the calling thread: never on the main thread. */
internal interface SyncRestClient {
    fun execute(request: Request, timeouts: RestApiCallTimeouts = RestApiCallTimeouts.standard): QTry<RestClientResponse, ClientError>
}

internal class SyncRestClientStandard(private val httpClient: OkHttpClient) : SyncRestClient {

    override fun execute(request: Request, timeouts: RestApiCallTimeouts): QTry<RestClientResponse, ClientError> =
        QTry.catching({ ClientError.failed("request failed for cancellation, connectivity problem or timeout") }) {
            httpClient.newBuilder()
                .connectTimeout(timeouts.connectionInMillis, TimeUnit.MILLISECONDS)
                .readTimeout(timeouts.readInMillis, TimeUnit.MILLISECONDS)
                .writeTimeout(timeouts.writeInMillis, TimeUnit.MILLISECONDS)
                .build()
                .newCall(request)
                .execute()
                .use { restClientResponseOf(it, it.code(), it.body()?.string()) }
        }
}

/** Any status gives a response; only 2xx counts as Successful. */
internal fun restClientResponseOf(response: Response, code: Int, body: String?): RestClientResponse =
    RestClientResponse(code, body,
        CaseInsensitiveMap(response.headers().names().associateWith { response.header(it) ?: "" }),
        if (response.isSuccessful) ResponseStatus.Successful else ResponseStatus.Failed(response.message()))

internal fun HttpUrl.Builder.addQueryParameters(parameters: Map<String, String>): HttpUrl.Builder =
    parameters.entries.fold(this) { builder, (name, value) -> builder.addQueryParameter(name, value) }
