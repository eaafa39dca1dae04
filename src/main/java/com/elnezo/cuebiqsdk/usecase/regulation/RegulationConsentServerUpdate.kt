/*
 * Sends the stored regulation consent answer to the server when the SDK status allows it, and
 * reports the outcome through a callback. The status is read once, and the checks run in a fixed
 * order: status, app key, pending answer, then GAID. Each missing item ends the call with its own
 * failure passed to f. If a call is made, f is called from the client's callback after the success
 * and failure handlers have been chained.
 */
package com.elnezo.cuebiqsdk.usecase.regulation

import com.elnezo.cuebiqsdk.current
import com.elnezo.cuebiqsdk.api.concrete.async.AsyncConsentClient
import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError
import com.elnezo.cuebiqsdk.kotlinfeat.QTry
import com.elnezo.cuebiqsdk.models.SDKStatus
import com.elnezo.cuebiqsdk.models.consent.GAID
import com.elnezo.cuebiqsdk.models.consent.regulationConsentToSend
import com.elnezo.cuebiqsdk.storage.accessor.SDKStatusAccessor
import com.elnezo.cuebiqsdk.storage.accessor.modify

internal data class RegulationConsentServerUpdate(
    private val sdkStatusAccessor: SDKStatusAccessor,
    private val asyncConsentClient: AsyncConsentClient
) {

    /**
     * f defaults to a no-op. The check order decides which error is reported: with an empty app
     * key and no GAID, missingAppKey is the one returned.
     */
    fun updateServerIfNeeded(
        f: (QTry<Unit, ElnezoError>) -> Unit = {}
    ) {
        // check sdk status availability
        (sdkStatusAccessor.get().success() as SDKStatus?)?.let { sdkStatus ->

            // check if app key is available
            val appKey = sdkStatus.settings.appSettings.appKey

            if (appKey.isEmpty().not()) {

                // A null result means there is no answer to send. It is reported as
                // paramNotChanged, not as success.
                regulationConsentToSend(sdkStatus.consent)?.let { toSend ->

                    // only if gaid is available to send
                    sdkStatus.consent.gaid.let { gaid ->
                        if (gaid is GAID.Available) {

                            current.internalLogger().debug(
                                "consent updateServerIfNeeded -> sending consent"
                            )

                            asyncConsentClient.executeCall(
                                answeredRegulation = toSend,
                                gaid = gaid.gaid,
                                appKey = appKey
                            ) {
                                // The consent server status is modified before
                                // regulationConsentSucceeded runs and before f gets the result.
                                f(
                                    it.onSuccess {
                                        // update sdk status consent server status
                                        sdkStatusAccessor.modify(consentServerUpdateModifier)
                                    }.onSuccess(regulationConsentSucceeded)
                                        .onFailure(regulationConsentFailed)

                                )
                            }
                        } else {
                            f(QTry.failure(ElnezoError.gaidUnavailable()))
                        }
                    }
                } ?: run {
                    f(QTry.failure(ElnezoError.paramNotChanged("Regulation consent")))
                }
            } else {
                f(QTry.failure(ElnezoError.missingAppKey()))
            }
        } ?: run {
            // This is reached when the read did not succeed or gave null.
            f(QTry.failure(ElnezoError.accessor()))
        }
    }

    companion object {
        /**
         * Kotlin's lazy builds this on first access and shares it after that.
         */
        val standard by lazy {
            regulationConsentServerUpdateStandard()
        }
    }
}
