package com.elnezo.cuebiqsdk.usecase.init.migration.gson

import com.elnezo.cuebiqsdk.ElnezoSDK
import com.elnezo.cuebiqsdk.models.collection.Info
import com.elnezo.cuebiqsdk.models.collection.InfoList
import com.elnezo.cuebiqsdk.models.consent.Coverage
import com.elnezo.cuebiqsdk.models.consent.GAID
import com.elnezo.cuebiqsdk.models.consent.RegulationConsent
import com.elnezo.cuebiqsdk.models.consent.RegulationStatus
import com.elnezo.cuebiqsdk.models.consent.ServerSynchronizationStatus
import com.elnezo.cuebiqsdk.models.consent.SynchronizedGAID
import com.elnezo.cuebiqsdk.models.flush.FlushState
import com.elnezo.cuebiqsdk.models.settings.Settings
import com.elnezo.cuebiqsdk.storage.Conversion

// The first stored formats, read only when the newer file cannot be read; writes use the newest.

internal data class CoverageRawV1(val isCovered: Boolean, val isGdpr: Boolean, val nextRequestAt: Long) {
    companion object {
        val conversion = Conversion<CoverageRawV1, Coverage>(
            { if (it.isCovered) Coverage.Open(it.isGdpr, it.nextRequestAt) else Coverage.Closed(it.nextRequestAt) },
            { CoverageRawV1(it is Coverage.Open, (it as? Coverage.Open)?.isGdpr ?: false, it.nextRequestAt) })
    }
}

internal data class FlushStateRawV1(val lastFlushAt: Long) {
    companion object {
        val conversion = Conversion<FlushStateRawV1, FlushState>(
            { FlushState.ended(it.lastFlushAt) }, { FlushStateRawV1(it.lastFlushEndedAt) })
    }
}

internal data class GAIDRawV1(val gaid: String?, val isLimitAdTrackingEnabled: Boolean) {
    companion object {
        val conversion = Conversion<GAIDRawV1, GAID>(
            { raw -> raw.gaid?.let { GAID.Available(it, if (raw.isLimitAdTrackingEnabled) GAID.Status.Disabled else GAID.Status.Enabled) } ?: GAID.Unavailable },
            { (it as? GAID.Available)?.let { a -> GAIDRawV1(a.gaid, a.status == GAID.Status.Disabled) } ?: GAIDRawV1(null, false) })
    }
}

internal data class LocationRawV1(val lat: Double, val lng: Double, val accuracy: Float?, val timestamp: Long)

internal data class InfoListRawV1(val locations: List<LocationRawV1>) {
    companion object {
        val conversion = Conversion<InfoListRawV1, InfoList>(
            { raw ->
                InfoList(raw.locations.map {
                    Info(it.lat, it.lng, it.accuracy, null, null, null, it.timestamp, null, "", false, false, "", "", false)
                })
            },
            { model -> InfoListRawV1(model.list.map { LocationRawV1(it.latitude, it.longitude, it.accuracy, it.timestamp) }) })
    }
}

/** granted is null while the user never answered. */
internal data class RegulationConsentRawV1(val granted: Boolean?, val answeredAt: Long) {
    companion object {
        val conversion = Conversion<RegulationConsentRawV1, RegulationConsent>(
            { raw ->
                RegulationConsent(raw.granted?.let {
                    RegulationStatus.Answered(it, ElnezoSDK.RegulationConsentFlow.Migration, "", raw.answeredAt)
                } ?: RegulationStatus.NeverAnswered)
            },
            { model ->
                (model.regulationStatus as? RegulationStatus.Answered)?.let { RegulationConsentRawV1(it.granted, it.date) }
                    ?: RegulationConsentRawV1(null, 0)
            })
    }
}

internal data class ServerSynchronizationStatusRawV1(val isGaidSent: Boolean) {
    companion object {
        val conversion = Conversion<ServerSynchronizationStatusRawV1, ServerSynchronizationStatus>(
            { ServerSynchronizationStatus.starting().copy(synchronizedGAID = if (it.isGaidSent) SynchronizedGAID.Sent else SynchronizedGAID.NeverSent) },
            { ServerSynchronizationStatusRawV1(it.synchronizedGAID == SynchronizedGAID.Sent) })
    }
}

internal data class SettingsRawV1(val appKey: String?) {
    companion object {
        val conversion = Conversion<SettingsRawV1, Settings>(
            { Settings.default.copy(appSettings = Settings.default.appSettings.copy(appKey = it.appKey ?: "")) },
            { SettingsRawV1(it.appSettings.appKey) })
    }
}
