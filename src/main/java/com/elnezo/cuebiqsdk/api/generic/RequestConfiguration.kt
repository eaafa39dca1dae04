/*
 * Turns an HTTP action, a header set and a URL into an OkHttp request, and reports any failure as
 * a QTry rather than throwing.
 */
package com.elnezo.cuebiqsdk.api.generic

import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError
import com.elnezo.cuebiqsdk.kotlinfeat.QTry
import java.net.URL
import okhttp3.Request

internal data class RequestConfiguration(
        private val action: HttpAction,
        private val headers: Set<HttpHeader>,
        private val url: URL
) {
    fun buildRequest(): QTry<Request, ElnezoError> =
            this.action.getRequestBuilder(url).flatMap { builder ->
                QTry.catching {
                    // OkHttp's builder throws on illegal header characters, so this step runs
                    // inside QTry.catching; header() replaces earlier values of the same name, so
                    // two Accept entries keep only one.
                    builder.headers(this.headers).build()
                }
            }
}

// Adds every header of the set to the builder
internal fun Request.Builder.headers(headers: Set<HttpHeader>): Request.Builder =
        headers.fold(this) { builder, header -> builder.header(header.name, header.value) }
