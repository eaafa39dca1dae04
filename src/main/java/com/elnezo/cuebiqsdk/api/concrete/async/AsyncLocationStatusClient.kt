/*
 * Declares an asynchronous send of a known location status for a gaid and app key, with the result
 * delivered only through onComplete.
 */
package com.elnezo.cuebiqsdk.api.concrete.async

import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError
import com.elnezo.cuebiqsdk.kotlinfeat.QTry
import com.elnezo.cuebiqsdk.models.consent.SynchronizedLocationStatus

internal interface AsyncLocationStatusClient {

    fun executeCall(
            activeLocationStatus: SynchronizedLocationStatus.Known,
            gaid: String,
            appKey: String,
            onComplete: (QTry<Unit, ElnezoError>) -> Unit)

    companion object {
        // Built lazily on first use and then shared by all callers.
        val standard: AsyncLocationStatusClient by lazy { AsyncLocationStatusClientStandard() }
    }
}
