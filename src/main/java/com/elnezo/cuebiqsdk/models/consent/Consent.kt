package com.elnezo.cuebiqsdk.models.consent

import com.elnezo.cuebiqsdk.ElnezoSDK
import com.elnezo.cuebiqsdk.currentContextual

data class Consent(
    val gaid: GAID,
    val coverage: Coverage,
    val regulation: RegulationConsent,
    val serverSynchronizationStatus: ServerSynchronizationStatus,
    val collectionStatus: CollectionStatus
)

sealed class GAID {
    object Unavailable : GAID()
    data class Available(val gaid: String, val status: Status) : GAID()

    /** Disabled when the user limited ad tracking. */
    enum class Status { Enabled, Disabled }
}

/** Whether the backend collects in the device's area; asked again after nextRequestAt. */
sealed class Coverage {
    abstract val nextRequestAt: Long

    data class Open(val isGdpr: Boolean, override val nextRequestAt: Long) : Coverage()
    data class Closed(override val nextRequestAt: Long) : Coverage()

    companion object {
        fun closedWithRequestNextAtInThePast(): Coverage = Closed(0)
    }
}

data class RegulationConsent(val regulationStatus: RegulationStatus)

sealed class RegulationStatus {
    object NeverAnswered : RegulationStatus()
    data class Answered(
        val granted: Boolean,
        val flow: ElnezoSDK.RegulationConsentFlow,
        val text: String,
        val date: Long
    ) : RegulationStatus()
}

/** What the backend was last told. */
data class ServerSynchronizationStatus(
    val synchronizedGAID: SynchronizedGAID,
    val synchronizedLocationStatus: SynchronizedLocationStatus,
    val synchronizedRegulationStatus: RegulationStatus
) {
    companion object {
        fun starting() = ServerSynchronizationStatus(
            SynchronizedGAID.NeverSent, SynchronizedLocationStatus.Unknown, RegulationStatus.NeverAnswered)
    }
}

sealed class SynchronizedGAID {
    object NeverSent : SynchronizedGAID()
    object CurrentShouldBeSend : SynchronizedGAID()
    data class PreviousAndCurrentShouldBeSend(val previousGaid: String) : SynchronizedGAID()
    object Sent : SynchronizedGAID()
}

sealed class SynchronizedLocationStatus {
    object Unknown : SynchronizedLocationStatus()
    data class Known(
        val serviceStatus: LocationServiceStatus,
        val permissionStatus: LocationPermissionStatus
    ) : SynchronizedLocationStatus()

    companion object {
        /** Read from the device on every access. */
        val current: SynchronizedLocationStatus
            get() {
                val service = currentContextual.locationServiceStatus()
                return if (service == LocationServiceStatus.UNKNOWN) Unknown
                else Known(service, currentContextual.locationPermissionStatus())
            }
    }
}

enum class LocationServiceStatus { ENABLED, DISABLED, UNKNOWN }

enum class LocationPermissionStatus { GRANTED_ALWAYS, GRANTED_WHILE_IN_USE, DENIED }

/** The publisher's own switch for collection. */
data class CollectionStatus(val collectionEnabled: Boolean) {
    companion object {
        val default = CollectionStatus(true)
    }
}

/** The answer the backend has not had yet, if any. */
fun regulationConsentToSend(consent: Consent): RegulationStatus.Answered? =
    (consent.regulation.regulationStatus as? RegulationStatus.Answered)
        ?.takeIf { it != consent.serverSynchronizationStatus.synchronizedRegulationStatus }

fun Consent.setCollectionEnabledToIfChanged(enabled: Boolean): Consent =
    if (collectionStatus.collectionEnabled == enabled) this else copy(collectionStatus = CollectionStatus(enabled))

fun updateLocationStatus(consent: Consent, status: SynchronizedLocationStatus.Known): Consent =
    consent.copy(serverSynchronizationStatus = consent.serverSynchronizationStatus.copy(synchronizedLocationStatus = status))
