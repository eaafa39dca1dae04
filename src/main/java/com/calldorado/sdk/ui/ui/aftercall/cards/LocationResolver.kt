/*
 * Resolves an approximate device position as a LatLon. requestCurrentLocation uses the fused
 * provider's last known location when a location permission is held and location is enabled. In
 * every other case, including an empty or failed task, it geocodes the network country name, then
 * the locale's country name, on an IO coroutine. Both geocode helpers return null on any
 * exception.
 */
package com.calldorado.sdk.ui.ui.aftercall.cards

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.location.Geocoder
import android.location.LocationManager
import android.os.Build
import android.telephony.TelephonyManager
import androidx.core.location.LocationManagerCompat
import com.calldorado.sdk.util.SdkDeviceUtils
import com.google.android.gms.location.LocationServices
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import java.util.Locale
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * Each branch resumes the continuation exactly once. Geocoding blocks, so the fallback runs in a
 * new IO scope that is not tied to the caller's scope.
 */
@SuppressLint("MissingPermission")
suspend fun requestCurrentLocation(context: Context): LatLon? =
    suspendCoroutine { continuation ->
        if (
            SdkDeviceUtils.hasPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) ||
            SdkDeviceUtils.hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
        ) {
            val locationService = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
            if (LocationManagerCompat.isLocationEnabled(locationService)) {
                LocationServices.getFusedLocationProviderClient(context).lastLocation
                    .addOnCompleteListener {
                        val location = if (it.isSuccessful) it.result else null
                        if (location != null) {
                            continuation.resume(LatLon(location.latitude, location.longitude))
                        } else CoroutineScope(Dispatchers.IO).launch {
                            // No cached location or a failed task falls back the same way.
                            continuation.resume(geocodeSim(context) ?: geocodeLocale(context))
                        }
                    }
            } else CoroutineScope(Dispatchers.IO).launch {
                continuation.resume(geocodeSim(context) ?: geocodeLocale(context))
            }
        } else CoroutineScope(Dispatchers.IO).launch {
            continuation.resume(geocodeSim(context) ?: geocodeLocale(context))
        }
    }

fun geocodeLocale(context: Context): LatLon? {
    return try {
        // On API 24 and later this reads the first configured locale; older versions use the
        // deprecated single locale. displayCountry is in the default locale's language, so a US
        // locale gives "United States".
        val countryName =
            (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) context.resources.configuration.locales[0]
            else context.resources.configuration.locale)
                .displayCountry

        @Suppress("DEPRECATION")
        val geocoder = Geocoder(context)
        // Asks for at most one match and takes the first, so an empty result gives null.
        val location = geocoder.getFromLocationName(countryName, 1)
            ?.getOrNull(0)
        location?.let { location -> LatLon(location.latitude, location.longitude) }
    } catch (ex: Exception) {
        null
    }
}

fun geocodeSim(context: Context): LatLon? {
    try {
        val telephonyManager =
            context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        // Reads the country of the registered network; Locale uppercases a code such as "de", so
        // displayCountry gives a name like "Germany" for the geocoder.
        val simCountryIso = telephonyManager.networkCountryIso
        val simCountry = Locale("", simCountryIso).displayCountry
        @Suppress("DEPRECATION")
        val geocoder = Geocoder(context)
        val location = geocoder.getFromLocationName(simCountry, 1)
            ?.getOrNull(0)
        return location?.let { location -> LatLon(location.latitude, location.longitude) }
    } catch (ex: Exception) {
        return null
    }
}
