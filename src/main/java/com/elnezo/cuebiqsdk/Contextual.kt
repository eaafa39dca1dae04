package com.elnezo.cuebiqsdk

import android.Manifest
import android.annotation.SuppressLint
import android.app.ActivityManager
import android.app.PendingIntent
import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.location.LocationManager
import android.net.wifi.WifiManager
import android.os.BatteryManager
import android.os.Build
import android.telephony.TelephonyManager
import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError
import com.elnezo.cuebiqsdk.kotlinfeat.QTry
import com.elnezo.cuebiqsdk.kotlinfeat.extension.nullableCatching
import com.elnezo.cuebiqsdk.locationservice.LocationServiceManager
import com.elnezo.cuebiqsdk.locationservice.LocationServiceManagerImpl
import com.elnezo.cuebiqsdk.models.consent.GAID
import com.elnezo.cuebiqsdk.models.consent.LocationPermissionStatus
import com.elnezo.cuebiqsdk.models.consent.LocationServiceStatus
import com.elnezo.cuebiqsdk.receiver.CoverageReceiver
import com.elnezo.cuebiqsdk.service.FlushService
import com.elnezo.cuebiqsdk.utils.logger.TestLogger
import com.elnezo.cuebiqsdk.utils.logger.TestModeLogger

/*
 *
 * Contains several information about the current state of the device.
 *
 */
data class Contextual(
        val isNetworkRoaming: () -> Boolean,
        val dataConnectionType: () -> String,
        val deviceBatteryLevel: () -> Float?,
        val locationServiceStatus: () ->LocationServiceStatus,
        val isWifiEnabled: () -> Boolean,
        val gaid: () -> GAID,
        val carrierName: () -> String,
        val carrierCode: () -> String,
        val screenSize: () -> String,
        val checkOSPermissionGranted: () -> Boolean,
        val isAppInBackground: () -> Boolean,
        val locationPermissionStatus: () -> LocationPermissionStatus,
        val isLocationReceiverAttached: () -> Boolean,
        val packageName: () -> QTry<String, ElnezoError>,
        val appVersion: () -> String?,
        val appKey: () -> String?,
        val locationServiceManager: () -> LocationServiceManager,
        val sharedPreference: () -> SharedPreferences,
        val obscuredSharedPreference: () -> SharedPreferences,
        val betaTestModeLogger: () -> TestLogger,
        // Job Scheduling
        val scheduleFlushJob: (timeoutSeconds: Long) -> JobResult
) {
    companion object {
        private const val batteryNullValue = -1

        @SuppressLint("UnspecifiedImmutableFlag")
        private fun createStandard(context: Context): Contextual {
            val betaTestLogger = TestModeLogger(context)

            // The safe cast yields null when the service is unavailable. The helpers receiving
            // telephonyManager must handle null.
            val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
            var batteryManager: BatteryManager? = null
            // Passing a null receiver returns the current sticky battery intent without
            // registering anything. It is read once here, so the pre-Lollipop battery level never
            // changes after creation.
            val batteryIntent = context.registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED))

            val runningAppInfo = ActivityManager.RunningAppProcessInfo()

            val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager

            // The application context is used for WifiManager so the system service holds no
            // reference to a shorter-lived context.
            val wifiManager = context.applicationContext
                    .getSystemService(Context.WIFI_SERVICE)
                    as? WifiManager

            val locationServiceManager = LocationServiceManagerImpl(context)

            val displayMetrics = context.resources?.displayMetrics

            // Both preference files are private to this app.
            val preferences = context.getSharedPreferences("elnezo_preference", Context.MODE_PRIVATE)
            val cachePreferences = context.getSharedPreferences("beaudience_cache", Context.MODE_PRIVATE)

            return Contextual(
                    isNetworkRoaming = networkRoamingCheck(telephonyManager),
                    dataConnectionType = dataConnectionName(telephonyManager, context),
                    deviceBatteryLevel = {
                        val bm = batteryManager ?: run {
                            (context.getSystemService(Context.BATTERY_SERVICE) as? BatteryManager)
                                    .also { batteryManager = it }
                        }

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            // The BatteryManager is looked up on the first call and cached in the
                            // captured var. This property returns the capacity as an integer
                            // percent.
                            bm?.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)?.toFloat()
                        } else {
                            batteryIntent?.let {
                                val level = it.getIntExtra(BatteryManager.EXTRA_LEVEL, batteryNullValue)
                                val scale = it.getIntExtra(BatteryManager.EXTRA_SCALE, batteryNullValue)
                                // The level is a ratio of level to scale. For example, 50 of 100
                                // gives 0.5. If both extras are missing, both default to -1.
                                level.toFloat() / scale.toFloat()
                            }
                        }
                    },
                    locationServiceStatus = locationServiceStatusOf(locationManager),
                    isWifiEnabled = {
                        isGranted(context, Manifest.permission.ACCESS_WIFI_STATE)
                                && wifiManager?.isWifiEnabled ?: false
                    },
                    gaid = gaidOf(context),
                    carrierName = carrierNameOf(telephonyManager),
                    carrierCode = carrierCodeOf(telephonyManager),
                    screenSize = screenSizeOf(displayMetrics),
                    checkOSPermissionGranted = {
                        getLocationPermissionStatus(context) != LocationPermissionStatus.DENIED
                    },
                    isAppInBackground = appInBackgroundOf(runningAppInfo),
                    locationPermissionStatus = locationPermissionStatusOf(context),
                    isLocationReceiverAttached = {
                        if (Build.VERSION.SDK_INT >= 31) {
                            // FLAG_NO_CREATE returns null instead of creating the PendingIntent.
                            // So this is true only if a broadcast PendingIntent with request code
                            // 100 and a matching CoverageReceiver intent already exists. From API
                            // 31 a mutability flag is required.
                            PendingIntent.getBroadcast(context, 100, Intent(context, CoverageReceiver::class.java), PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_NO_CREATE) != null
                        } else {
                            // Before API 31 no mutability flag is passed. The SuppressLint on
                            // createStandard covers this call.
                            PendingIntent.getBroadcast(context, 100, Intent(context, CoverageReceiver::class.java), PendingIntent.FLAG_NO_CREATE) != null
                        }
                    },
                    packageName = packageNameOf(context),
                    appVersion = {
                        QTry.catching {
                            // Any exception, such as the package not being found, turns into a
                            // null version name through success().
                            context.packageManager.getPackageInfo(context.packageName, 0)
                        }
                                .map(packageVersionName)
                                .success()
                    },
                    appKey = {
                        nullableCatching {
                            context.packageManager
                                    .getApplicationInfo(context.packageName, android.content.pm.PackageManager.GET_META_DATA)
                        }?.metaData?.let {
                            // A throwing metadata lookup gives a null appKey instead of an
                            // exception. Missing metaData also gives null.
                            nullableCatching {
                                metaDataAppKey(it)
                            }
                        }
                    },
                    locationServiceManager = locationServiceManagerOf(locationServiceManager),
                    sharedPreference = sharedPreferenceOf(preferences),
                    obscuredSharedPreference = obscuredSharedPreferenceOf(cachePreferences),
                    betaTestModeLogger = betaTestModeLoggerOf(betaTestLogger),
                    scheduleFlushJob = { timeimeoutSeconds ->

                        betaTestLogger.logInfo("Will schedule flush job")

                        val apiLevel = Build.VERSION.SDK_INT

                        val builder = JobInfo.Builder(FlushService.jobId, ComponentName(context, FlushService::class.java))
                                .setOverrideDeadline(timeimeoutSeconds * 1000)
                                .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)

                        if (apiLevel >= Build.VERSION_CODES.P) {
                            // This builder method only exists from API 28.
                            builder.setImportantWhileForeground(true)
                        }

                        QTry
                                .catching {
                                    // build() can throw if the builder's constraints are invalid.
                                    // Any failure here falls through to defaultJobResult.
                                    buildJobInfo(builder)
                                }
                                .onSuccess {
                                    betaTestLogger.logInfo("JobInfo build succeeded")
                                }
                                .onFailure {
                                    betaTestLogger.logRelevantError("JobInfo build failed: $it")
                                }
                                .map { jobInfo ->
                                    val jobScheduler = context.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler

                                    // The job uses the fixed FlushService.jobId. Scheduling again
                                    // replaces a pending flush job instead of adding a second one.
                                    val wasSchedulerSuccessful =
                                            jobScheduler.schedule(jobInfo) == JobScheduler.RESULT_SUCCESS

                                    if (wasSchedulerSuccessful) {
                                        JobResult.scheduled
                                    } else {
                                        // A scheduler rejection returns ignored rather than a
                                        // failure, so it never reaches defaultJobResult.
                                        JobResult.ignored("Job schedule didn't succeed")
                                    }
                                }
                                .getOr(defaultJobResult)
                    }
            )
        }

        fun setStandard(context: Context) {
            // Only the first call installs a Contextual. Later calls still run createStandard,
            // which registers for the battery intent and builds the managers, but the result is
            // dropped.
            arCurrentContextual.compareAndSet(null, createStandard(context))
        }
    }
}
