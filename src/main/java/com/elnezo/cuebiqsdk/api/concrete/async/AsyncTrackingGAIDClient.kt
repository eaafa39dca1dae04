/*
 * Declares an asynchronous send of a GAID status for a gaid, authorised by bulkAppKey, with the
 * result given to onComplete.
 */
package com.elnezo.cuebiqsdk.api.concrete.async

import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError
import com.elnezo.cuebiqsdk.kotlinfeat.QTry
import com.elnezo.cuebiqsdk.models.consent.GAID

internal interface AsyncTrackingGAIDClient {

    fun executeCall(
            gaid: String,
            status: GAID.Status,
            bulkAppKey: String,
            onComplete: (QTry<Unit, ElnezoError>) -> Unit)

    companion object {
        // Made lazily on first access and then reused by every caller.
        val standard: AsyncTrackingGAIDClient by lazy { AsyncTrackingGAIDClientStandard() }
    }
}
