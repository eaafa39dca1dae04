package com.elnezo.cuebiqsdk.models.rawmodels

import com.elnezo.cuebiqsdk.ElnezoSDK
import com.elnezo.cuebiqsdk.models.CollectionReceiverStatus
import com.elnezo.cuebiqsdk.models.collection.Info
import com.elnezo.cuebiqsdk.models.collection.InfoList
import com.elnezo.cuebiqsdk.models.consent.CollectionStatus
import com.elnezo.cuebiqsdk.models.consent.Coverage
import com.elnezo.cuebiqsdk.models.consent.GAID
import com.elnezo.cuebiqsdk.models.consent.LocationPermissionStatus
import com.elnezo.cuebiqsdk.models.consent.LocationServiceStatus
import com.elnezo.cuebiqsdk.models.consent.RegulationConsent
import com.elnezo.cuebiqsdk.models.consent.RegulationStatus
import com.elnezo.cuebiqsdk.models.consent.ServerSynchronizationStatus
import com.elnezo.cuebiqsdk.models.consent.SynchronizedGAID
import com.elnezo.cuebiqsdk.models.consent.SynchronizedLocationStatus
import com.elnezo.cuebiqsdk.models.flush.FlushState
import com.elnezo.cuebiqsdk.models.settings.AppSettings
import com.elnezo.cuebiqsdk.models.settings.SDKSettings
import com.elnezo.cuebiqsdk.models.settings.Settings
import com.elnezo.cuebiqsdk.storage.Conversion

// The stored JSON forms of the models: plain fields only, sealed types written as a type name.

internal data class CollectionReceiverStatusRawV1(val shouldAttachIfAllowed: Boolean) {
    companion object {
        val conversion = Conversion<CollectionReceiverStatusRawV1, CollectionReceiverStatus>(
            { CollectionReceiverStatus(it.shouldAttachIfAllowed) },
            { CollectionReceiverStatusRawV1(it.shouldAttachIfAllowed) })
    }
}

internal data class CollectionStatusRawV1(val collectionEnabled: Boolean) {
    companion object {
        val conversion = Conversion<CollectionStatusRawV1, CollectionStatus>(
            { CollectionStatus(it.collectionEnabled) },
            { CollectionStatusRawV1(it.collectionEnabled) })
    }
}

internal data class CoverageRawV2(val type: String, val isGdpr: Boolean, val nextRequestAt: Long) {
    companion object {
        val conversion = Conversion<CoverageRawV2, Coverage>(
            { if (it.type == "open") Coverage.Open(it.isGdpr, it.nextRequestAt) else Coverage.Closed(it.nextRequestAt) },
            {
                when (it) {
                    is Coverage.Open -> CoverageRawV2("open", it.isGdpr, it.nextRequestAt)
                    is Coverage.Closed -> CoverageRawV2("closed", false, it.nextRequestAt)
                }
            })
    }
}

internal data class FlushStateRawV2(val isFlushing: Boolean, val lastFlushEndedAt: Long) {
    companion object {
        val conversion = Conversion<FlushStateRawV2, FlushState>(
            { FlushState(it.isFlushing, it.lastFlushEndedAt) },
            { FlushStateRawV2(it.isFlushing, it.lastFlushEndedAt) })
    }
}

internal data class GAIDRawV2(val gaid: String?, val status: String?) {
    companion object {
        val conversion = Conversion<GAIDRawV2, GAID>(
            { raw -> raw.gaid?.let { GAID.Available(it, GAID.Status.valueOf(raw.status ?: "Enabled")) } ?: GAID.Unavailable },
            { (it as? GAID.Available)?.let { a -> GAIDRawV2(a.gaid, a.status.name) } ?: GAIDRawV2(null, null) })
    }
}

internal data class InfoListRawV2(val list: List<Info>) {
    companion object {
        val conversion = Conversion<InfoListRawV2, InfoList>({ InfoList(it.list) }, { InfoListRawV2(it.list) })
    }
}

internal data class RegulationConsentRawV2(val answered: Boolean, val granted: Boolean, val flow: String?, val text: String?, val date: Long) {

    fun toStatus(): RegulationStatus =
        if (answered) RegulationStatus.Answered(granted, ElnezoSDK.RegulationConsentFlow.valueOf(flow!!), text ?: "", date)
        else RegulationStatus.NeverAnswered

    companion object {
        fun of(status: RegulationStatus): RegulationConsentRawV2 = when (status) {
            is RegulationStatus.Answered -> RegulationConsentRawV2(true, status.granted, status.flow.name, status.text, status.date)
            RegulationStatus.NeverAnswered -> RegulationConsentRawV2(false, false, null, null, 0)
        }

        val conversion = Conversion<RegulationConsentRawV2, RegulationConsent>(
            { RegulationConsent(it.toStatus()) }, { of(it.regulationStatus) })
    }
}

internal data class ServerSynchronizationStatusRawV2(
    val gaidState: String,
    val previousGaid: String?,
    val locationServiceStatus: String?,
    val locationPermissionStatus: String?,
    val regulation: RegulationConsentRawV2
) {
    companion object {
        val conversion = Conversion<ServerSynchronizationStatusRawV2, ServerSynchronizationStatus>(
            { raw ->
                ServerSynchronizationStatus(
                    when (raw.gaidState) {
                        "sent" -> SynchronizedGAID.Sent
                        "current" -> SynchronizedGAID.CurrentShouldBeSend
                        "previousAndCurrent" -> SynchronizedGAID.PreviousAndCurrentShouldBeSend(raw.previousGaid!!)
                        else -> SynchronizedGAID.NeverSent
                    },
                    raw.locationServiceStatus?.let { service ->
                        SynchronizedLocationStatus.Known(LocationServiceStatus.valueOf(service),
                            LocationPermissionStatus.valueOf(raw.locationPermissionStatus!!))
                    } ?: SynchronizedLocationStatus.Unknown,
                    raw.regulation.toStatus())
            },
            { model ->
                val gaid = model.synchronizedGAID
                val location = model.synchronizedLocationStatus as? SynchronizedLocationStatus.Known
                ServerSynchronizationStatusRawV2(
                    when (gaid) {
                        SynchronizedGAID.Sent -> "sent"
                        SynchronizedGAID.CurrentShouldBeSend -> "current"
                        is SynchronizedGAID.PreviousAndCurrentShouldBeSend -> "previousAndCurrent"
                        SynchronizedGAID.NeverSent -> "neverSent"
                    },
                    (gaid as? SynchronizedGAID.PreviousAndCurrentShouldBeSend)?.previousGaid,
                    location?.serviceStatus?.name,
                    location?.permissionStatus?.name,
                    RegulationConsentRawV2.of(model.synchronizedRegulationStatus))
            })
    }
}

/** Settings before the collection and flush parameters were pulled. */
internal data class SettingsRawV2(
    val appKey: String,
    val migrationVersion: Int,
    val isCurrentOSVersionSupported: Boolean,
    val nextSettingsAPICallAt: Long,
    val eTag: String?
) {
    companion object {
        val conversion = Conversion<SettingsRawV2, Settings>(
            {
                Settings(AppSettings(it.appKey, it.migrationVersion), SDKSettings.default.copy(
                    isCurrentOSVersionSupported = it.isCurrentOSVersionSupported,
                    nextSettingsAPICallAt = it.nextSettingsAPICallAt, eTag = it.eTag))
            },
            {
                SettingsRawV2(it.appSettings.appKey, it.appSettings.migrationVersion,
                    it.sdkSettings.isCurrentOSVersionSupported, it.sdkSettings.nextSettingsAPICallAt, it.sdkSettings.eTag)
            })
    }
}

internal data class SettingsRawV3(val appKey: String, val migrationVersion: Int, val sdkSettings: SDKSettings) {
    companion object {
        val conversion = Conversion<SettingsRawV3, Settings>(
            { Settings(AppSettings(it.appKey, it.migrationVersion), it.sdkSettings) },
            { SettingsRawV3(it.appSettings.appKey, it.appSettings.migrationVersion, it.sdkSettings) })
    }
}
