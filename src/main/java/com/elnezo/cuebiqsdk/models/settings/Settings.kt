package com.elnezo.cuebiqsdk.models.settings

import com.elnezo.cuebiqsdk.current

data class Settings(val appSettings: AppSettings, val sdkSettings: SDKSettings) {
    companion object {
        val default = Settings(AppSettings("", 0), SDKSettings.default)
    }
}

data class AppSettings(val appKey: String, val migrationVersion: Int)

/** Pulled from the backend; eTag lets the next pull be answered "not modified". */
data class SDKSettings(
    val isCurrentOSVersionSupported: Boolean,
    val collectionReceiverParams: CollectionReceiverParams,
    val flushParams: FlushParams,
    val nextSettingsAPICallAt: Long,
    val eTag: String?
) {
    companion object {
        val default = SDKSettings(true, CollectionReceiverParams.default, FlushParams.default, 0, null)
    }
}

data class CollectionReceiverParams(
    val intervalMillis: Long,
    val fastestIntervalMillis: Long,
    val smallestDisplacementMeters: Float,
    val priority: Int
) {
    companion object {
        val default = CollectionReceiverParams(15 * 60 * 1000L, 5 * 60 * 1000L, 50f, 102)
    }
}

/** A flush runs within timeoutSeconds of the first buffered location, or soon once maxBufferSize is reached. */
data class FlushParams(val maxBufferSize: Int, val timeoutSeconds: Long) {
    companion object {
        val default = FlushParams(50, 6 * 60 * 60L)
    }
}

fun isTimeToPullSDKSettings(sdkSettings: SDKSettings): Boolean =
    current.date().time >= sdkSettings.nextSettingsAPICallAt
