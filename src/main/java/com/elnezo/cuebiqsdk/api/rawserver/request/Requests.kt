package com.elnezo.cuebiqsdk.api.rawserver.request

import com.elnezo.cuebiqsdk.current
import com.elnezo.cuebiqsdk.models.collection.Info
import com.elnezo.cuebiqsdk.models.consent.GAID
import com.elnezo.cuebiqsdk.models.consent.RegulationStatus
import com.elnezo.cuebiqsdk.models.consent.SynchronizedLocationStatus

// Request bodies sent to the backend.

internal data class RegulationConsentRaw(val granted: Boolean, val flow: String, val text: String, val date: Long) {
    companion object {
        fun fromConsent(answered: RegulationStatus.Answered) =
            RegulationConsentRaw(answered.granted, answered.flow.name, answered.text, answered.date)
    }
}

internal data class LocationStatusRaw(val locationServiceStatus: String, val locationPermissionStatus: String) {
    companion object {
        fun buildFrom(known: SynchronizedLocationStatus.Known) =
            LocationStatusRaw(known.serviceStatus.name, known.permissionStatus.name)
    }
}

internal data class TrackingGAIDRaw(val status: String) {
    companion object {
        fun buildFrom(status: GAID.Status) = TrackingGAIDRaw(status.name)
    }
}

/** The buffered locations with the device they come from. */
internal data class FlushRequestRaw(
    val sdkVersion: String,
    val osVersion: Int,
    val manufacturer: String,
    val brand: String,
    val model: String,
    val locale: String?,
    val timezone: String?,
    val timezoneOffsetSeconds: Long,
    val infos: List<Info>
) {
    companion object {
        fun buildFrom(infos: List<Info>) = FlushRequestRaw(current.elnezoSDKVersion(), current.osVersion(),
            current.phoneManufacturer(), current.phoneBrand(), current.phoneModel(), current.locale()?.toString(),
            current.timezone(), current.timezoneOffset(), infos)
    }
}
