package com.elnezo.cuebiqsdk.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.location.Location
import com.elnezo.cuebiqsdk.ElnezoSDK
import com.elnezo.cuebiqsdk.Contextual
import com.elnezo.cuebiqsdk.current
import com.elnezo.cuebiqsdk.currentContextual
import com.elnezo.cuebiqsdk.models.collection.Info
import com.elnezo.cuebiqsdk.models.collection.InfoList
import com.elnezo.cuebiqsdk.storage.accessor.SDKStatusAccessor
import com.elnezo.cuebiqsdk.storage.accessor.modify
import com.google.android.gms.location.LocationResult

/**
 * Gets the fused location updates: each location is buffered with the device state, and a flush
 * job is scheduled when the buffer starts filling and again when it is full.
 */
class CoverageReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        val locations = LocationResult.extractResult(intent)?.locations?.takeIf { it.isNotEmpty() } ?: return
        ElnezoSDK.setUp(context)
        val pending = goAsync()
        current.executeOperation {
            try {
                store(locations)
            } finally {
                pending?.finish()
            }
        }
    }

    private fun store(locations: List<Location>) {
        val contextual = currentContextual
        val infos = locations.map { info(it, contextual) }
        val accessor = SDKStatusAccessor.standard
        val before = accessor.get().success() ?: return
        accessor.modify { it.copy(infoList = InfoList(it.infoList.list + infos)) }
            .onSuccess {
                contextual.betaTestModeLogger().logInfo("Stored ${infos.size} locations")
                val flushParams = before.settings.sdkSettings.flushParams
                when {
                    before.infoList.list.size + infos.size >= flushParams.maxBufferSize -> contextual.scheduleFlushJob(0)
                    before.infoList.list.isEmpty() -> contextual.scheduleFlushJob(flushParams.timeoutSeconds)
                }
            }
    }

    private fun info(location: Location, contextual: Contextual) = Info(
        latitude = location.latitude,
        longitude = location.longitude,
        accuracy = location.accuracy.takeIf { location.hasAccuracy() },
        altitude = location.altitude.takeIf { location.hasAltitude() },
        speed = location.speed.takeIf { location.hasSpeed() },
        provider = location.provider,
        timestamp = location.time,
        batteryLevel = contextual.deviceBatteryLevel(),
        connectionType = contextual.dataConnectionType(),
        isWifiEnabled = contextual.isWifiEnabled(),
        isRoaming = contextual.isNetworkRoaming(),
        carrierName = contextual.carrierName(),
        carrierCode = contextual.carrierCode(),
        isAppInBackground = contextual.isAppInBackground()
    )
}
