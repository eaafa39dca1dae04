/*
 * Collects device, app and platform queries used across the SDK into one stateless object: country
 * detection, manifest and package lookups, permission checks, test-mode flags, date and duration
 * formatting, and a per-minute limit on manual searches. Country detection runs a fixed chain: the
 * SIM, then the network (or a system property on CDMA phones), then the locale. isCcpaUser builds
 * on that result. The only stored state is in PreferenceStore: two one-shot "reported" flags and
 * two minute stamps for the search limit. Most lookups catch their exceptions and return an empty
 * string, false or a default instead of throwing.
 */
package com.calldorado.sdk.util

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.telephony.PhoneStateListener
import android.telephony.TelephonyCallback
import android.telephony.TelephonyDisplayInfo
import android.telephony.TelephonyManager
import android.text.format.DateUtils
import androidx.annotation.ChecksSdkIntAtLeast
import androidx.annotation.RequiresApi
import androidx.core.content.ContextCompat
import com.calldorado.sdk.AppResources
import com.calldorado.sdk.CalldoradoSdk
import com.calldorado.sdk.logging.CdoLogger
import com.calldorado.sdk.preferences.PreferenceStore
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object SdkDeviceUtils {

    /**
     * Returns a lowercase two-letter code, or "" when no source yields one. Only values of exactly
     * two characters are accepted, so an empty or malformed ISO falls through to the next source.
     * Example: SIM ISO "" and network ISO "DE" gives "de".
     */
    fun getDeviceCountryCode(context: Context): String {
        val tMgr = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        val simCountryIso = tMgr.simCountryIso
        if (simCountryIso != null && simCountryIso.length == 2) {
            return simCountryIso.lowercase(Locale.getDefault())
        }
        val locale: Locale
        // On CDMA phones the network ISO is not used; the country comes from the system property
        // lookup below instead.
        val countryIso: String? = if (tMgr.phoneType == TelephonyManager.PHONE_TYPE_CDMA) {
            getCdmaOperatorCountry()
        } else {
            tMgr.networkCountryIso
        }
        if (countryIso != null && countryIso.length == 2) {
            return countryIso.lowercase(Locale.getDefault())
        }

        // Fall back to the country of the device locale
        val country = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            locale = context.resources.configuration.locales[0]
            locale.country
        } else {
            locale = context.resources.configuration.locale
            locale.country
        }
        return if (country.length == 2) {
            country.lowercase(Locale.getDefault())
        } else ""
    }

    @SuppressLint("PrivateApi")
    fun getCdmaOperatorCountry(): String {
        var result = ""
        try {
            val c = Class.forName("android.os.SystemProperties")
            val get = c.getMethod("get", String::class.java)
            val cdmaHomeOperator = get.invoke(c, "ro.cdma.home.operator.numeric") as String?
            val mcc = if (cdmaHomeOperator != null && cdmaHomeOperator.length >= 3) {
                cdmaHomeOperator.substring(0, 3).toInt()
            } else 0
            when (mcc) {
                204 -> result = "NL"
                232 -> result = "AT"
                247 -> result = "LV"
                255 -> result = "UA"
                262 -> result = "DE"
                283 -> result = "AM"
                310, 311, 312, 316 -> result = "US"
                330 -> result = "PR"
                414 -> result = "MM"
                434 -> result = "UZ"
                450 -> result = "KR"
                455 -> result = "MO"
                460 -> result = "CN"
                619 -> result = "SL"
                634 -> result = "SD"
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        return result
    }

    /**
     * A null ISO or any exception ends up as "" through orEmpty.
     */
    fun getNetworkCountryIso2(context: Context): String {
        return try {
            val tm = context.applicationContext
                .getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            tm.networkCountryIso?.lowercase(Locale.ENGLISH)
        } catch (ex: Exception) {
            ""
        }.orEmpty()
    }



    /**
     * Both fields start empty and stay empty if the package lookup throws. The integer versionCode
     * is turned into its decimal string by concatenation.
     */
    fun getAppVersionInfo(context: Context): AppVersionInfo {
        var name = ""
        var code = ""
        try {
            val info = context.packageManager.getPackageInfo(context.packageName, 0)
            name += info.versionName
            code += info.versionCode
        } catch (ex: java.lang.Exception) {
            ex.printStackTrace()
        }
        return AppVersionInfo(name, code)
    }

    /**
     * Looks the string resource up by name at runtime. An identifier of 0 means no such resource
     * exists, and that case returns "".
     */
    fun getOptinVersion(context: Context): String {
        val versionResource = context.resources.getIdentifier(
            "OPTIN_VERSION_ID", "string", context.packageName
        )
        return if (versionResource != 0)
            context.resources.getString(versionResource) else ""
    }

    /**
     * The advertising ID call blocks, so it runs on the IO dispatcher. Any exception, or a null
     * id, yields "".
     */
    suspend fun getAdvertisingId(context: Context): String {
        return withContext(Dispatchers.IO) {
            try {
                AdvertisingIdClient.getAdvertisingIdInfo(context).id.orEmpty()
            } catch (e: java.lang.Exception) {
                ""
            }
        }
    }

    /**
     * The annotation lets lint treat callers of this method as having done an API 29 check.
     */
    @ChecksSdkIntAtLeast(api = Build.VERSION_CODES.Q)
    fun isAndroid10OrNewer(): Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
    }

    fun hasOverlayPermission(context: Context): Boolean {
        return Settings.canDrawOverlays(context)
    }

    /**
     * Reports through the callback instead of returning, because the answer arrives with the first
     * display-info event. It gives true only when the override network type is high speed and
     * mobile data is enabled. Below API 30, without a TelephonyManager, or when registration
     * throws, it reports false at once.
     */
    fun checkDataEnabledAsync(context: Context, callback: (Boolean) -> Unit) {
        try {
            val manager = context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager ?: run {
                callback(false)
                return
            }

            when {
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.S -> {
                    val tmCallback = object : TelephonyCallback(), TelephonyCallback.DisplayInfoListener {
                        override fun onDisplayInfoChanged(telephonyDisplayInfo: TelephonyDisplayInfo) {
                            // Unregisters before doing anything else, so the callback fires at
                            // most once per call even if more display events arrive.
                            manager.unregisterTelephonyCallback(this)

                            if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE)
                                != PackageManager.PERMISSION_GRANTED
                            ) {
                                callback(false)
                                return
                            }

                            val isHigh = telephonyDisplayInfo.isHighSpeedDisplayInfo()
                            val result = isHigh && manager.isDataEnabled
                            callback(result)
                        }
                    }

                    // Events are delivered on the main executor, so the callback runs on the main
                    // thread.
                    manager.registerTelephonyCallback(context.mainExecutor, tmCallback)
                }

                Build.VERSION.SDK_INT == Build.VERSION_CODES.R -> {
                    @Suppress("DEPRECATION")
                    val phoneStateListener = object : PhoneStateListener() {
                        @Suppress("DEPRECATION")
                        override fun onDisplayInfoChanged(displayInfo: TelephonyDisplayInfo) {
                            // LISTEN_NONE stops this listener, giving the same one-shot behaviour
                            // as the API 31 branch above.
                            manager.listen(this, PhoneStateListener.LISTEN_NONE)

                            if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE)
                                != PackageManager.PERMISSION_GRANTED
                            ) {
                                callback(false)
                                return
                            }

                            super.onDisplayInfoChanged(displayInfo)
                            val isHigh = displayInfo.isHighSpeedDisplayInfo()
                            val result = isHigh && manager.isDataEnabled
                            callback(result)
                        }
                    }

                    manager.listen(phoneStateListener, PhoneStateListener.LISTEN_DISPLAY_INFO_CHANGED)
                }

                else -> {
                    callback(false)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            callback(false)
        }
    }

    @RequiresApi(Build.VERSION_CODES.R)
    fun TelephonyDisplayInfo.isHighSpeedDisplayInfo(): Boolean {
        return when (overrideNetworkType) {
            TelephonyDisplayInfo.OVERRIDE_NETWORK_TYPE_LTE_ADVANCED_PRO,
            TelephonyDisplayInfo.OVERRIDE_NETWORK_TYPE_NR_NSA,
            TelephonyDisplayInfo.OVERRIDE_NETWORK_TYPE_NR_NSA_MMWAVE -> true
            else -> false
        }

    }

    /**
     * Shows hours:minutes when at least an hour is present, otherwise minutes:seconds. Example:
     * 3725 gives hour 1, min 2, sec 5, so "01:02". 125 gives "02:05".
     */
    fun formatDuration(seconds: Long): String {
        val sec = (seconds % 60).toInt()
        val min = (seconds % 3600 / 60).toInt()
        val hour = (seconds / 3600).toInt()
        return if (hour > 0) {
            String.format("%02d:%02d", hour, min)
        } else {
            String.format("%02d:%02d", min, sec)
        }
    }

    fun openAppSettings(context: Context) {
        val intent = Intent(
            Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse(
                "package:" + context.packageName
            )
        )
        intent.addCategory(Intent.CATEGORY_DEFAULT)
        // Assigning flags replaces any earlier flags instead of adding to them.
        intent.flags = Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
        context.startActivity(intent)
    }

    /**
     * Returns null when the meta-data key is absent. It returns "" when the lookup throws, which
     * includes the case where the app has no meta-data bundle at all.
     */
    fun readApiToken(context: Context): String? {
        return try {
            context.packageManager.getApplicationInfo(
                context.packageName,
                PackageManager.GET_META_DATA
            ).metaData.getString("com.calldorado.apiToken")
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            ""
        }
    }

    /**
     * Same rules as readApiToken but for the app key: null when the key is missing, "" on any
     * exception.
     */
    fun readAppKey(context: Context): String? {
        return try {
            context.packageManager.getApplicationInfo(
                context.packageName,
                PackageManager.GET_META_DATA
            ).metaData.getString("com.calldorado.appKey")
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            ""
        }
    }

    fun reportFirstSdkStart(prefs: PreferenceStore) {
        // The flag is stored before the stat is sent, so only the first call on a given preference
        // store sends it.
        if (!prefs.getBoolean("wasFirstSdkStartReported", false)) {
            prefs.putBoolean2("wasFirstSdkStartReported", true)
            CalldoradoSdk.sendStat("first_sdk_start_call", "OPTIN")
        }
    }

    /**
     * A one-shot report that works the same way as reportFirstSdkStart, with its own flag.
     */
    fun reportFirstHandshake(prefs: PreferenceStore) {
        if (!prefs.getBoolean("wasFirstHandshakeReported", false)) {
            prefs.putBoolean2("wasFirstHandshakeReported", true)
            CalldoradoSdk.sendStat("sdk_first_handshake", "OPTIN")
        }
    }

    // Allows at most two manual searches within the same minute
    fun allowManualSearch(): Boolean {
        // The store is resolved from the Koin container only when getPreferences first reads it.
        val prefs = lazy {
            CalldoradoSdk.getKoin().get<PreferenceStore>()
        }
        // Time is counted in whole minutes since the epoch, so both stored stamps name a minute
        // bucket. Example: in minute 100 the first call sets the first stamp and the second sets
        // the second stamp. A third call sees the second stamp equal 100 and is refused. In minute
        // 101 neither stamp matches, so the first stamp is rewritten.
        val currentTime = System.currentTimeMillis() / 60000
        val firstTime = getPreferences(prefs).getLong("manualSearchFirstTime", 0L)
        val secondTime = getPreferences(prefs).getLong("manualSearchSecondTime", 0L)
        if (secondTime == currentTime) {
            // We already received 2 manual search requests in this minute. Do not allow a
            // third one.
            return false
        }
        if (firstTime == currentTime) {
            // This is a second request for this minute
            getPreferences(prefs).putLong2("manualSearchSecondTime", currentTime)
        } else {
            // This is a first request for this minute
            getPreferences(prefs).putLong2("manualSearchFirstTime", currentTime)
        }
        return true
    }

    /**
     * Reading value runs the lazy initializer on first access and returns the cached store
     * afterwards.
     */
    fun getPreferences(preferences: Lazy<PreferenceStore>): PreferenceStore {
        return preferences.value
    }

    /**
     * Checks whether the manifest requests the permission, not whether it has been granted. If the
     * package lookup fails, packageInfo stays null and the result is false.
     */
    fun isPermissionDeclared(context: Context, permission: String): Boolean {
        var packageInfo: PackageInfo? = null
        try {
            packageInfo = context.packageManager.getPackageInfo(
                context.packageName, PackageManager.GET_PERMISSIONS
            )
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        val requestedPermissions = packageInfo?.requestedPermissions
        if (requestedPermissions != null) {
            for (p in requestedPermissions) {
                if (p == permission) return true
            }
        }
        return false
    }

    /**
     * The debug preference forces true. Otherwise the country code must contain "us" and the
     * default time zone must have an ID containing Los_Angeles or a display name containing
     * Pacific Standard Time.
     */
    fun isCcpaUser(context: Context, prefs: PreferenceStore): Boolean {
        if (prefs.getBoolean("isDebugCCPAUser", false)) return true
        var result = false
        val cc = getDeviceCountryCode(context).lowercase(Locale.getDefault())
        if (cc.contains("us")) {
            val timeZone = TimeZone.getDefault()
            if (timeZone.id.contains("Los_Angeles") || timeZone.displayName.contains("Pacific Standard Time")) {
                result = true
            }
        }
        return result
    }

    /**
     * Returns true when the package manager resolves at least one receiver for an intent with the
     * action custom_firebase_event.
     */
    fun hasCustomEventReceiver(context: Context): Boolean {
        return context.packageManager.queryBroadcastReceivers(
            Intent("custom_firebase_event"),
            PackageManager.GET_META_DATA
        ).size > 0
    }

    /**
     * An install that has never been updated has equal first-install and last-update times. If the
     * lookup throws, fresh stays true.
     */
    fun isFreshInstall(context: Context): Boolean {
        var fresh = true
        try {
            fresh = context.packageManager
                .getPackageInfo(context.packageName, 0).firstInstallTime ==
                    context.packageManager
                        .getPackageInfo(context.packageName, 0).lastUpdateTime
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        return fresh
    }

    /**
     * Reads the "test" key of the cdo_ads config group and defaults to false.
     */
    fun isTestAdsEnabled(): Boolean {
        return CalldoradoSdk.configBoolValue("cdo_ads", "test", false)

    }

    fun isTestDevice(): Boolean {
        return CalldoradoSdk.configBoolValue("cdo_ads", "test_device", false)
    }

    /**
     * True if either the test-ads flag or the test-device flag is set.
     */
    fun isAnyTestMode(): Boolean {
        return (isTestAdsEnabled() || isTestDevice())
    }

    /**
     * Compares only the day-of-year fields. Equal means today; a target one day after today means
     * tomorrow. Any other day is formatted as an abbreviated weekday and date with no year,
     * following the context's locale.
     */
    fun formatDayLabel(context: Context, ts: Long): String {
        val today = java.util.Calendar.getInstance()
        val target = java.util.Calendar.getInstance().apply { timeInMillis = ts }

        return when {
            target.get(java.util.Calendar.DAY_OF_YEAR) == today.get(java.util.Calendar.DAY_OF_YEAR) ->
                context.getString(AppResources.AppStrings.today)

            target.get(java.util.Calendar.DAY_OF_YEAR) - 1 == today.get(java.util.Calendar.DAY_OF_YEAR) ->
                context.getString(AppResources.AppStrings.tomorrow)

            else ->
                DateUtils.formatDateTime(
                    context,
                    ts,
                    DateUtils.FORMAT_SHOW_WEEKDAY or DateUtils.FORMAT_NO_YEAR or DateUtils.FORMAT_SHOW_DATE or
                            DateUtils.FORMAT_24HOUR or DateUtils.FORMAT_ABBREV_WEEKDAY or DateUtils.FORMAT_ABBREV_MONTH
                )
        }
    }

    /**
     * A fixed pattern in the default locale, for example a weekday, a day number and a short
     * month.
     */
    fun formatReminderDate(ts: Long): String =
        java.text.SimpleDateFormat("EEE d MMM", java.util.Locale.getDefault()).format(java.util.Date(ts))

    /**
     * Follows the user's 12- or 24-hour system setting, unlike formatTime below.
     */
    fun formatReminderTime(context: Context, ts: Long): String =
        android.text.format.DateFormat.getTimeFormat(context).format(java.util.Date(ts))

    /**
     * Always uses a 24-hour HH:mm pattern, whatever the user's clock setting.
     */
    fun formatTime(ts: Long): String {
        val sdf = SimpleDateFormat("HH:mm", Locale.getDefault())
        return sdf.format(Date().apply { time = ts })
    }

    /**
     * Pulls the clid out of a stored config string by text search instead of a JSON parser.
     */
    fun getLegacyClid(context: Context): String {
        var clid = ""
        try {
            val prefs = context.getSharedPreferences("cdo_config_in_app", Context.MODE_PRIVATE)
            val cfgString = prefs.getString("packageInfo", "")
            // A config without the clid key leaves "".
            if (cfgString != null && cfgString.contains("\"clid\":\"")) {
                // The offset of 8 is the length of the "clid":" marker, so the tail starts at the
                // value. Example: {"clid":"abc","x":1} gives the tail abc","x":1}, and the value
                // ends at the next quote, giving "abc". If there is no closing quote, indexOf
                // returns -1 and substring throws, so the catch leaves "".
                val clidTail = cfgString.substring(cfgString.indexOf("\"clid\":\"") + 8)
                val legacyClid = clidTail.substring(0, clidTail.indexOf("\""))
                CdoLogger.debug("Migration", "legacy clid = $legacyClid")
                clid = legacyClid
            }
        } catch (e: java.lang.Exception) {
            CdoLogger.debug("Migration", "getLegacyClid: error $e")
        }
        return clid
    }

    /**
     * A null context gives false. Below API 31 it always returns true; from API 31 it needs the
     * overlay permission.
     */
    fun canShowOverlay(ctx: Context?): Boolean {
        if (ctx == null) return false
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.S || hasOverlayPermission(ctx)
    }

    fun hasPermission(ctx: Context, permission: String): Boolean {
        return ContextCompat.checkSelfPermission(ctx, permission) == PackageManager.PERMISSION_GRANTED
    }

    /** From Android 12 a foreground service may start from the background only with the overlay permission. */
    fun canStartForegroundService(ctx: Context): Boolean = canShowOverlay(ctx)

    /**
     * The icon is hidden whenever contacts cannot be read.
     */
    fun shouldHidePhonebookIcon(ctx: Context): Boolean = !hasPermission(ctx, Manifest.permission.READ_CONTACTS)

    /**
     * Below API 28 it returns true without checking; from API 28 it needs READ_CALL_LOG to be
     * granted.
     */
    fun hasCallLogPermission(ctx: Context): Boolean {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            hasPermission(ctx, Manifest.permission.READ_CALL_LOG)
        } else {
            true
        }
    }

    /**
     * With no active network, or no capabilities for it, the result comes back as constructed by
     * SpeedTestResult.
     */
    fun getBandwidthInfo(context: Context): SpeedTestResult {
        val result = SpeedTestResult()

        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val active = cm.activeNetwork
        val caps = cm.getNetworkCapabilities(active) ?: return result

        // Both values are the platform's estimated link bandwidth in kbps, not a measured speed.
        result.downloadSpeed = caps.linkDownstreamBandwidthKbps
        result.uploadSpeed = caps.linkUpstreamBandwidthKbps

        return result
    }
}
