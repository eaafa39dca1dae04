package com.elnezo.cuebiqsdk.locationservice

import android.annotation.SuppressLint
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import com.elnezo.cuebiqsdk.kotlinfeat.QTry
import com.elnezo.cuebiqsdk.models.settings.CollectionReceiverParams
import com.elnezo.cuebiqsdk.receiver.CoverageReceiver
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices

interface LocationServiceManager {
    fun startFusedLocationClient(params: LocationRequestParams)
    fun stopFusedLocationClient()
}

data class LocationRequestParams(
    val intervalMillis: Long,
    val fastestIntervalMillis: Long,
    val smallestDisplacementMeters: Float,
    val priority: Int
) {
    companion object {
        fun fromSDKSettings(params: CollectionReceiverParams) = LocationRequestParams(
            params.intervalMillis, params.fastestIntervalMillis, params.smallestDisplacementMeters, params.priority)
    }
}

/**
 * Location updates reach CoverageReceiver through a broadcast PendingIntent, so they arrive even
 * when the app is not running. Request code 100 is the one Contextual.isLocationReceiverAttached
 * looks for.
 */
class LocationServiceManagerImpl(private val context: Context) : LocationServiceManager {

    @SuppressLint("UnspecifiedImmutableFlag")
    private fun pendingIntent(): PendingIntent = PendingIntent.getBroadcast(context, 100,
        Intent(context, CoverageReceiver::class.java),
        // Fused location fills the intent's extras, so it must stay mutable.
        if (Build.VERSION.SDK_INT >= 31) PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        else PendingIntent.FLAG_UPDATE_CURRENT)

    // The caller checks the location permission before attaching.
    @SuppressLint("MissingPermission")
    override fun startFusedLocationClient(params: LocationRequestParams) {
        QTry.catching {
            val request = LocationRequest.Builder(params.priority, params.intervalMillis)
                .setMinUpdateIntervalMillis(params.fastestIntervalMillis)
                .setMinUpdateDistanceMeters(params.smallestDisplacementMeters)
                .build()
            LocationServices.getFusedLocationProviderClient(context).requestLocationUpdates(request, pendingIntent())
        }
    }

    override fun stopFusedLocationClient() {
        QTry.catching {
            val pendingIntent = pendingIntent()
            LocationServices.getFusedLocationProviderClient(context).removeLocationUpdates(pendingIntent)
            pendingIntent.cancel()
        }
    }
}
