/*
 * Contract for running an HTTP request asynchronously, with the outcome delivered to a callback as
 * a QTry.
 */
package com.elnezo.cuebiqsdk.api.generic

import com.elnezo.cuebiqsdk.kotlinfeat.QTry
import okhttp3.Request

internal interface AsyncRestClient {
    fun executeAsyncCall(request: Request, action: (QTry<RestClientResponse, ClientError>) -> Unit)
}
