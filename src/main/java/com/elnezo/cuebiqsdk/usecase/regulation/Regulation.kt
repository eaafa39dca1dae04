package com.elnezo.cuebiqsdk.usecase.regulation

import com.elnezo.cuebiqsdk.api.concrete.async.AsyncConsentClient
import com.elnezo.cuebiqsdk.current
import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError
import com.elnezo.cuebiqsdk.models.SDKStatus
import com.elnezo.cuebiqsdk.models.consent.RegulationConsent
import com.elnezo.cuebiqsdk.models.consent.RegulationStatus
import com.elnezo.cuebiqsdk.storage.accessor.SDKStatusAccessor
import com.elnezo.cuebiqsdk.usecase.init.AttachDetachReceiverOperator

/** The answer now stored is the one the backend has. */
internal val consentServerUpdateModifier: (SDKStatus) -> SDKStatus = {
    it.copy(consent = it.consent.copy(serverSynchronizationStatus =
        it.consent.serverSynchronizationStatus.copy(synchronizedRegulationStatus = it.consent.regulation.regulationStatus)))
}

internal val regulationConsentSucceeded: (Unit) -> Unit = { current.internalLogger().info("regulation consent sent") }

internal val regulationConsentFailed: (ElnezoError) -> Unit = { current.internalLogger().warn("regulation consent not sent: $it") }

internal fun regulationConsentServerUpdateStandard() =
    RegulationConsentServerUpdate(SDKStatusAccessor.standard, AsyncConsentClient.standard)

internal fun updateRegulationConsentModifier(event: RegulationConsentEvent): (SDKStatus) -> SDKStatus = {
    it.copy(consent = it.consent.copy(regulation = RegulationConsent(
        RegulationStatus.Answered(event.granted, event.consentFlow, event.consentText, current.date().time))))
}

internal fun regulationConsentUpdateUseCaseStandard() = RegulationConsentUpdateUseCase(
    SDKStatusAccessor.standard, RegulationConsentServerUpdate.standard, AttachDetachReceiverOperator.standard)
