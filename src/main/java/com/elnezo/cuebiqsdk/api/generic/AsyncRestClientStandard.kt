/*
 * Runs an OkHttp request asynchronously and reports its outcome through the caller's callback. A
 * network-level failure becomes a ClientError with a fixed message. A received response has its
 * status code and body read, then restClientResponseOf turns them into a RestClientResponse.
 */
package com.elnezo.cuebiqsdk.api.generic

import com.elnezo.cuebiqsdk.kotlinfeat.QTry
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

internal class AsyncRestClientStandard(private val httpClient: OkHttpClient) : AsyncRestClient {

    override fun executeAsyncCall(
        request: Request,
        action: (QTry<RestClientResponse, ClientError>) -> Unit
    ) {
        QTry.catching {
            httpClient.newCall(request)
                .enqueue(object : Callback {
                    // OkHttp calls this on its own worker thread, so action runs off the caller's
                    // thread.
                    override fun onFailure(call: Call, e: IOException) {
                        action(
                            QTry.failure(
                                ClientError.failed("request failed for cancellation, connectivity problem or timeout")
                            )
                        )
                    }

                    override fun onResponse(call: Call, response: Response) {
                        // Reading the body can throw, and catching turns that into a Failed error
                        // carrying the exception text. A missing body gives a null body string
                        // rather than a failure.
                        action(
                            QTry.catching(
                                { ClientError.failed(it.toString()) },
                                { response.code() to response.body()?.string() }
                            ).map { (statusCode, body) -> restClientResponseOf(response, statusCode, body) }
                        )
                    }
                }
            )
        }
    }
}
