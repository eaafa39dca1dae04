/*
 * Describes an HTTP method with its payload and, given a URL, turns it into an OkHttp
 * Request.Builder wrapped in a QTry. GET adds query parameters to the URL, while POST and PATCH
 * attach a body typed by its media type.
 */
package com.elnezo.cuebiqsdk.api.generic

import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError
import com.elnezo.cuebiqsdk.kotlinfeat.QTry
import java.net.URL
import okhttp3.HttpUrl
import okhttp3.Request
import okhttp3.RequestBody

internal sealed class HttpAction {
    data class Get(val queryParameters: Map<String, String> = emptyMap()) : HttpAction()
    data class Post(val body: String, val contentType: StandardMediaType) : HttpAction()
    data class Patch(val body: String, val contentType: StandardMediaType) : HttpAction()


    fun getRequestBuilder(url: URL): QTry<Request.Builder, ElnezoError> =
        when (this) {
            is Get -> {
                // OkHttp returns null here for URLs it cannot represent, such as a non-http
                // scheme, and that becomes a generic ElnezoError instead of a crash.
                val httpUrl = HttpUrl.get(url)
                val urlTry: QTry<HttpUrl, ElnezoError> =
                    if (httpUrl != null) QTry.success(httpUrl)
                    else QTry.failure(ElnezoError.generic(Exception("HttpUrl couldn't be generated with $url")))
                // Building the request is wrapped in catching, so an exception becomes a failed
                // QTry instead of propagating.
                urlTry
                    .map { it.newBuilder().addQueryParameters(queryParameters).build() }
                    .flatMap { builtUrl -> QTry.catching { Request.Builder().url(builtUrl) } }
            }

            is Post -> QTry.catching {
                // contentType() resolves the OkHttp MediaType, and an exception from it or from
                // RequestBody.create is caught as a failure.
                Request.Builder()
                    .post(RequestBody.create(contentType(), body))
                    .url(url)
            }

            is Patch -> QTry.catching {
                Request.Builder()
                    .patch(RequestBody.create(contentType(), body))
                    .url(url)
            }
        }
}
