package com.elnezo.cuebiqsdk

import android.Manifest
import android.app.ActivityManager
import android.app.job.JobInfo
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.location.LocationManager
import android.net.ConnectivityManager
import android.os.Build
import android.os.Bundle
import android.telephony.TelephonyManager
import android.util.Base64
import android.util.DisplayMetrics
import com.elnezo.cuebiqsdk.api.generic.HttpHeader
import com.elnezo.cuebiqsdk.api.generic.StandardMediaType
import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError
import com.elnezo.cuebiqsdk.kotlinfeat.QTry
import com.elnezo.cuebiqsdk.kotlinfeat.extension.nullableCatching
import com.elnezo.cuebiqsdk.locationservice.LocationServiceManager
import com.elnezo.cuebiqsdk.models.consent.GAID
import com.elnezo.cuebiqsdk.models.consent.LocationPermissionStatus
import com.elnezo.cuebiqsdk.models.consent.LocationServiceStatus
import com.elnezo.cuebiqsdk.parsing.ElnezoGsonParser
import com.elnezo.cuebiqsdk.parsing.JsonParser
import com.elnezo.cuebiqsdk.utils.logger.TestLogger
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import java.net.URL
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.atomic.AtomicReference

// The SDK's global state and the providers Global and Contextual are built from.

internal val current: Global by lazy { Global.standard() }

internal val arCurrentContextual = AtomicReference<Contextual?>(null)
internal val arCurrentInjected = AtomicReference<ContextualInjected?>(null)

internal val currentContextual: Contextual
    get() = arCurrentContextual.get() ?: throw IllegalStateException("ElnezoSDK is not set up")

internal val currentInjected: ContextualInjected
    get() = arCurrentInjected.get() ?: throw IllegalStateException("ElnezoSDK is not set up")

/** The manifest meta-data that names the backend, and the one that holds the publisher's app key. */
internal const val API_BASE_URL_META_DATA = "com.elnezo.cuebiqsdk.API_BASE_URL"
internal const val APP_KEY_META_DATA = "com.elnezo.cuebiqsdk.APP_KEY"
internal const val DEFAULT_API_BASE_URL = "https://localhost"

/** Set from the manifest meta-data when the SDK is set up. */
@Volatile
internal var apiBaseUrlSetting: String = DEFAULT_API_BASE_URL

//region Global providers
internal val localeProvider: () -> Locale? = { Locale.getDefault() }
internal val timezoneProvider: () -> String? = { TimeZone.getDefault().id }
internal val timezoneOffsetProvider: () -> Long = { TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 1000L }
internal val phoneManufacturerProvider: () -> String = { Build.MANUFACTURER ?: "" }
internal val phoneBrandProvider: () -> String = { Build.BRAND ?: "" }
internal val phoneModelProvider: () -> String = { Build.MODEL ?: "" }
internal val phoneProductNameProvider: () -> String = { Build.PRODUCT ?: "" }
internal val defaultHeadersProvider: () -> Set<HttpHeader> = { setOf(HttpHeader.Accept(StandardMediaType.APPLICATION_JSON)) }
internal val apiBaseUrlProvider: () -> URL = { URL(apiBaseUrlSetting) }
internal val jsonParserProvider: () -> JsonParser = { ElnezoGsonParser.standard }
internal val toBase64Provider: (String) -> String = { Base64.encodeToString(it.toByteArray(), Base64.NO_WRAP) }
internal val dateProvider: () -> Date = { Date() }
//endregion

//region Contextual helpers
internal fun networkRoamingCheck(telephonyManager: TelephonyManager?): () -> Boolean =
    { nullableCatching { telephonyManager?.isNetworkRoaming } ?: false }

@Suppress("DEPRECATION")
internal fun dataConnectionName(telephonyManager: TelephonyManager?, context: Context): () -> String = {
    nullableCatching {
        (context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager)?.activeNetworkInfo
            ?.takeIf { it.isConnected }?.typeName
    } ?: "NONE"
}

internal fun locationServiceStatusOf(locationManager: LocationManager?): () -> LocationServiceStatus = {
    nullableCatching {
        locationManager?.let {
            if (it.isProviderEnabled(LocationManager.GPS_PROVIDER) || it.isProviderEnabled(LocationManager.NETWORK_PROVIDER))
                LocationServiceStatus.ENABLED else LocationServiceStatus.DISABLED
        }
    } ?: LocationServiceStatus.UNKNOWN
}

internal fun isGranted(context: Context, permission: String): Boolean =
    context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED

/** Blocks while Google Play services answers: never call it on the main thread. */
internal fun gaidOf(context: Context): () -> GAID = {
    nullableCatching {
        val info = AdvertisingIdClient.getAdvertisingIdInfo(context)
        info.id?.let { GAID.Available(it, if (info.isLimitAdTrackingEnabled) GAID.Status.Disabled else GAID.Status.Enabled) }
    } ?: GAID.Unavailable
}

internal fun carrierNameOf(telephonyManager: TelephonyManager?): () -> String =
    { nullableCatching { telephonyManager?.networkOperatorName } ?: "" }

internal fun carrierCodeOf(telephonyManager: TelephonyManager?): () -> String =
    { nullableCatching { telephonyManager?.networkOperator } ?: "" }

internal fun screenSizeOf(displayMetrics: DisplayMetrics?): () -> String =
    { displayMetrics?.let { "${it.widthPixels}x${it.heightPixels}" } ?: "" }

internal fun getLocationPermissionStatus(context: Context): LocationPermissionStatus = when {
    !isGranted(context, Manifest.permission.ACCESS_FINE_LOCATION) && !isGranted(context, Manifest.permission.ACCESS_COARSE_LOCATION) ->
        LocationPermissionStatus.DENIED
    Build.VERSION.SDK_INT < Build.VERSION_CODES.Q || isGranted(context, Manifest.permission.ACCESS_BACKGROUND_LOCATION) ->
        LocationPermissionStatus.GRANTED_ALWAYS
    else -> LocationPermissionStatus.GRANTED_WHILE_IN_USE
}

internal fun locationPermissionStatusOf(context: Context): () -> LocationPermissionStatus = { getLocationPermissionStatus(context) }

internal fun appInBackgroundOf(runningAppInfo: ActivityManager.RunningAppProcessInfo): () -> Boolean = {
    ActivityManager.getMyMemoryState(runningAppInfo)
    runningAppInfo.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
}

internal fun packageNameOf(context: Context): () -> QTry<String, ElnezoError> = { QTry.catching { context.packageName } }

internal val packageVersionName: (PackageInfo) -> String? = { it.versionName }

internal fun metaDataAppKey(metaData: Bundle): String? = metaData.getString(APP_KEY_META_DATA)

internal fun locationServiceManagerOf(manager: LocationServiceManager): () -> LocationServiceManager = { manager }
internal fun sharedPreferenceOf(preferences: SharedPreferences): () -> SharedPreferences = { preferences }
internal fun obscuredSharedPreferenceOf(preferences: SharedPreferences): () -> SharedPreferences = { preferences }
internal fun betaTestModeLoggerOf(logger: TestLogger): () -> TestLogger = { logger }

internal fun buildJobInfo(builder: JobInfo.Builder): JobInfo = builder.build()
//endregion

/** The outcome of asking JobScheduler for a job. */
sealed class JobResult {
    object Scheduled : JobResult()
    data class Ignored(val reason: String) : JobResult()

    companion object {
        val scheduled: JobResult = Scheduled
        fun ignored(reason: String): JobResult = Ignored(reason)
    }
}

internal val defaultJobResult: JobResult = JobResult.ignored("JobInfo could not be built")
