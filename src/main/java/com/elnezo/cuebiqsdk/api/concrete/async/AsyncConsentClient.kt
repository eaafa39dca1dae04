/*
 * Declares an asynchronous send of an answered regulation consent for a gaid and app key, with the
 * outcome delivered only through onComplete.
 */
package com.elnezo.cuebiqsdk.api.concrete.async

import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError
import com.elnezo.cuebiqsdk.kotlinfeat.QTry
import com.elnezo.cuebiqsdk.models.consent.RegulationStatus

internal interface AsyncConsentClient {

    fun executeCall(
        answeredRegulation: RegulationStatus.Answered,
        gaid: String,
        appKey: String,
        onComplete: (QTry<Unit, ElnezoError>) -> Unit)

    companion object {
        // Created lazily on first access, so every caller then shares this one instance.
        val standard: AsyncConsentClient by lazy { AsyncConsentClientStandard() }
    }
}
