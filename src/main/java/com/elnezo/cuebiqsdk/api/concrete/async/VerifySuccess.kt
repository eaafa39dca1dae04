package com.elnezo.cuebiqsdk.api.concrete.async

import com.elnezo.cuebiqsdk.api.generic.ClientError
import com.elnezo.cuebiqsdk.api.generic.ResponseStatus
import com.elnezo.cuebiqsdk.api.generic.RestClientResponse
import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError
import com.elnezo.cuebiqsdk.kotlinfeat.QTry

/** A response the backend did not accept becomes an error. */
internal fun RestClientResponse.verifySuccess(): QTry<RestClientResponse, ElnezoError> =
    when (val s = status) {
        ResponseStatus.Successful -> QTry.success(this)
        is ResponseStatus.Failed -> QTry.failure(ElnezoError.http(ClientError.failed("HTTP $code ${s.message ?: ""}".trim())))
    }
