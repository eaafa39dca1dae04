package com.elnezo.cuebiqsdk.api.rawserver.response

import com.elnezo.cuebiqsdk.current
import com.elnezo.cuebiqsdk.models.consent.Coverage
import com.elnezo.cuebiqsdk.models.settings.CollectionReceiverParams
import com.elnezo.cuebiqsdk.models.settings.FlushParams
import com.elnezo.cuebiqsdk.models.settings.SDKSettings

// Response bodies from the backend; a field it leaves out keeps the SDK's default.

internal data class SDKSettingsRaw(
    val minOsVersion: Int?,
    val nextPullSeconds: Long?,
    val collection: CollectionReceiverParams?,
    val flush: FlushParams?
) {
    fun toSDKSettings(eTag: String?) = SDKSettings(
        current.osVersion() >= (minOsVersion ?: 0),
        collection ?: CollectionReceiverParams.default,
        flush ?: FlushParams.default,
        current.date().time + (nextPullSeconds ?: DEFAULT_NEXT_PULL_SECONDS) * 1000,
        eTag)

    private companion object {
        const val DEFAULT_NEXT_PULL_SECONDS = 24 * 60 * 60L
    }
}

internal data class CoverageRaw(val covered: Boolean, val gdpr: Boolean, val nextRequestSeconds: Long) {
    fun toCoverage(): Coverage {
        val nextAt = current.date().time + nextRequestSeconds * 1000
        return if (covered) Coverage.Open(gdpr, nextAt) else Coverage.Closed(nextAt)
    }
}
