package com.elnezo.cuebiqsdk.models.collection

/** Locations collected and not yet flushed, oldest first. */
data class InfoList(val list: List<Info> = emptyList())

/** One location fix with the device state at that time. */
data class Info(
    val latitude: Double,
    val longitude: Double,
    val accuracy: Float?,
    val altitude: Double?,
    val speed: Float?,
    val provider: String?,
    val timestamp: Long,
    val batteryLevel: Float?,
    val connectionType: String,
    val isWifiEnabled: Boolean,
    val isRoaming: Boolean,
    val carrierName: String,
    val carrierCode: String,
    val isAppInBackground: Boolean
)
