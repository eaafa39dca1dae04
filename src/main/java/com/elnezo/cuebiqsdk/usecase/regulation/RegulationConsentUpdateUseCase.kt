/*
 * Applies a new regulation consent answer in three steps. It stores the answer in the SDK status,
 * then starts or stops data collection, and then tries to sync with the server. Storing must come
 * first, because the server sync reads the status that was just changed.
 */
package com.elnezo.cuebiqsdk.usecase.regulation

import com.elnezo.cuebiqsdk.currentContextual
import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError
import com.elnezo.cuebiqsdk.kotlinfeat.QTry
import com.elnezo.cuebiqsdk.storage.accessor.SDKStatusAccessor
import com.elnezo.cuebiqsdk.storage.accessor.modify
import com.elnezo.cuebiqsdk.usecase.init.AttachDetachReceiverOperator

internal class RegulationConsentUpdateUseCase(
    private val sdkStatusAccessor: SDKStatusAccessor,
    private val syncWithServer: RegulationConsentServerUpdate,
    private val attachDetachReceiverOperator: AttachDetachReceiverOperator
) {

    /**
     * f reports only the server sync outcome. A failure such as gaidUnavailable leaves the stored
     * consent in place.
     */
    fun updateRegulationConsent(
        regulationConsentEvent: RegulationConsentEvent,
        f: (QTry<Unit, ElnezoError>) -> Unit = {}
    ) {
        currentContextual.betaTestModeLogger().logInfo("Start RegulationConsentUpdateUseCase")

        // set new consent state
        sdkStatusAccessor.modify(
            updateRegulationConsentModifier(regulationConsentEvent)
        )

        // enable|disable data collection
        attachDetachReceiverOperator.startOrStopCollection()

        // update server
        syncWithServer.updateServerIfNeeded(f)
    }

    companion object {
        /**
         * Created on first use and then reused.
         */
        val standard by lazy {
            regulationConsentUpdateUseCaseStandard()
        }
    }
}
