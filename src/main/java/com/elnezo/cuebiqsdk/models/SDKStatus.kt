package com.elnezo.cuebiqsdk.models

import com.elnezo.cuebiqsdk.currentContextual
import com.elnezo.cuebiqsdk.models.collection.InfoList
import com.elnezo.cuebiqsdk.models.consent.Consent
import com.elnezo.cuebiqsdk.models.consent.Coverage
import com.elnezo.cuebiqsdk.models.consent.RegulationStatus
import com.elnezo.cuebiqsdk.models.flush.FlushState
import com.elnezo.cuebiqsdk.models.settings.Settings

data class SDKStatus(
    val consent: Consent,
    val infoList: InfoList,
    val flushState: FlushState,
    val settings: Settings,
    val receiverStatus: CollectionReceiverStatus
)

data class CollectionReceiverStatus(val shouldAttachIfAllowed: Boolean) {
    companion object {
        val default = CollectionReceiverStatus(true)
    }
}

enum class CollectionReceiverAction { Attach, Detach }

private fun SDKStatus.isRegulationGranted(): Boolean =
    (consent.regulation.regulationStatus as? RegulationStatus.Answered)?.granted == true

/**
 * Location is collected only with the user's consent, the publisher's, the OS permission, an open
 * coverage and a supported OS.
 */
fun SDKStatus.shouldAttachReceiver(): CollectionReceiverAction =
    if (isRegulationGranted()
        && consent.collectionStatus.collectionEnabled
        && consent.coverage is Coverage.Open
        && settings.sdkSettings.isCurrentOSVersionSupported
        && receiverStatus.shouldAttachIfAllowed
        && currentContextual.checkOSPermissionGranted()
    ) CollectionReceiverAction.Attach else CollectionReceiverAction.Detach

fun SDKStatus.showConsentStatus(): String =
    "location collection off: regulation=${consent.regulation.regulationStatus}, " +
            "publisher collection enabled=${consent.collectionStatus.collectionEnabled}, " +
            "coverage=${consent.coverage}, os supported=${settings.sdkSettings.isCurrentOSVersionSupported}, " +
            "os permission=${currentContextual.checkOSPermissionGranted()}"
