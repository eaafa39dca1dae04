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

/** The same answer given again keeps its first date, so it is not sent again. */
internal fun updateRegulationConsentModifier(event: RegulationConsentEvent): (SDKStatus) -> SDKStatus = { status ->
    val stored = status.consent.regulation.regulationStatus as? RegulationStatus.Answered
    if (stored != null && stored.granted == event.granted && stored.flow == event.consentFlow && stored.text == event.consentText) status
    else status.copy(consent = status.consent.copy(regulation = RegulationConsent(
        RegulationStatus.Answered(event.granted, event.consentFlow, event.consentText, current.date().time))))
}

internal fun regulationConsentUpdateUseCaseStandard() = RegulationConsentUpdateUseCase(
    SDKStatusAccessor.standard, RegulationConsentServerUpdate.standard, AttachDetachReceiverOperator.standard)
