/*
 * Carries SDK state forward across upgrades: old SharedPreferences files and the preferences
 * DataStore are copied into the PreferenceStore under new key names, obsolete WorkManager jobs and
 * SDK notification channels are removed, and the current version number is recorded. The legacy
 * migrate functions read an old key, write its value to the new store (sometimes only when it has
 * a certain value), then remove the old key, so a repeated run finds nothing left to copy.
 * PreferenceStore and AfterCallUiConfig come from lazy Koin lookups, so Koin must be started
 * before any member that uses them runs.
 */
package com.calldorado.sdk.util

import android.content.Context
import android.content.SharedPreferences
import android.app.NotificationManager
import android.os.Build
import androidx.datastore.preferences.core.edit
import androidx.work.WorkManager
import com.calldorado.optin.OptinUtils
import com.calldorado.sdk.datastore.baseDataStore
import com.calldorado.sdk.di.KoinAccess
import com.calldorado.sdk.logging.CdoLogger
import com.calldorado.sdk.preferences.PreferenceStore
import com.calldorado.sdk.services.CalldoradoForegroundService
import com.calldorado.sdk.ui.ui.AfterCallUiConfig
import kotlinx.coroutines.flow.first
import org.json.JSONArray
import org.koin.mp.KoinPlatformTools

internal object SdkMigrator : KoinAccess {

    /**
     * Resolved from Koin on first access only, using the platform's default lazy thread-safety
     * mode; later reads reuse the same instance.
     */
    private val preferencesDelegate = lazy(KoinPlatformTools.defaultLazyMode()) {
        getKoin().get<PreferenceStore>()
    }

    private val uiConfigDelegate = lazy(KoinPlatformTools.defaultLazyMode()) {
        getKoin().get<AfterCallUiConfig>()
    }

    val preferences: PreferenceStore
        get() = preferencesDelegate.value

    val uiConfig: AfterCallUiConfig
        get() = uiConfigDelegate.value

    fun saveCurrentVersion() {
        // Dots are stripped before parsing, so "7.0.18.1119" is stored as the integer 70181119,
        // which fits in an Int.
        preferences
            .putInt("cdo_version", "7.0.18.1119".replace(".", "").toInt())
    }

    fun cancelDauWorkers(context: Context) {
        // Work is cancelled by its unique name, and each name is cancelled separately.
        WorkManager.getInstance(context)
            .cancelUniqueWork("dau_umlaut_worker_tag")
        WorkManager.getInstance(context)
            .cancelUniqueWork("dau_tutela_worker_tag")
    }

    fun cancelStoredEventsWorker(context: Context) {
        WorkManager.getInstance(context)
            .cancelUniqueWork("com.calldorado.base.workers.StoredEventsCommitWorker")
    }

    fun migrateLegacyPreferences(context: Context) {
        // One try wraps all six files, so an exception in one migration skips every migration
        // after it. The isNotEmpty checks skip files that hold no entries.
        try {
            val cfgClientPreferences =
                context.getSharedPreferences("cdo_config_client", Context.MODE_PRIVATE)
            val cookieOldPreferences =
                context.getSharedPreferences("cdo_prefs_unsec", Context.MODE_PRIVATE)
            val conversionPreferences =
                context.getSharedPreferences("conversion_prefs", Context.MODE_PRIVATE)
            val cfgStatsPreferences =
                context.getSharedPreferences("cdo_config_stats", Context.MODE_PRIVATE)
            val cfgPermissionsPreferences = context.getSharedPreferences(
                "cdo_config_permissions",
                Context.MODE_PRIVATE
            )
            val cfgDebugPreferences =
                context.getSharedPreferences("cdo_config_debug", Context.MODE_PRIVATE)

            if (cfgClientPreferences.all.isNotEmpty()) {
                migrateOptInPref(cfgClientPreferences)
            }

            if (cookieOldPreferences.all.isNotEmpty()) {
                migrateAdsPrefs(cookieOldPreferences)
            }

            if (conversionPreferences.all.isNotEmpty()) {
                migrateAftercallStat(conversionPreferences)
            }

            if (cfgStatsPreferences.all.isNotEmpty()) {
                migrateFirstCallPref(cfgStatsPreferences)
            }

            if (cfgPermissionsPreferences.all.isNotEmpty()) {
                migrateCcpaPref(cfgPermissionsPreferences)
            }

            if (cfgDebugPreferences.all.isNotEmpty()) {
                migrateQwcbPref(cfgDebugPreferences)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun deleteNotificationChannels(context: Context) {
        // Notification channels exist only from API 26, so on older devices the method does
        // nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationManager =
                context.getSystemService(NotificationManager::class.java)
            // Deletes only the SDK's own channels, not the host app's nor the one the running
            // upgrade service shows its notification on.
            val sdkChannelIds = setOf(CalldoradoForegroundService.CHANNEL_ID, "14423", "24269", OptinUtils.notificationChannelId)
            for (channel in notificationManager.notificationChannels) {
                if (channel.id in sdkChannelIds) notificationManager.deleteNotificationChannel(channel.id)
            }
        }
    }

    fun isCallSettingsDefault(): Boolean {
        val missed = with(uiConfig) { isMissedCallEnabled }
        val completed = with(uiConfig) { isCompletedCallEnabled }
        val noAnswer = with(uiConfig) { isNoAnswerEnabled }
        val unknown = with(uiConfig) { isUnknownCallerEnabled }
        val phonebook = with(uiConfig) { isShowInPhonebookEnabled }

        // Returns true only when missed, completed, no-answer and phonebook are all off and
        // unknown-caller is on. For example, all five off gives false because unknown-caller is
        // off.
        return !missed && !completed && !noAnswer && unknown && !phonebook
    }

    fun isConfigRequestStale(context: Context): Boolean {
        val doraSdkPrefs: SharedPreferences = context.getSharedPreferences(
            "doraSdk",
            Context.MODE_PRIVATE
        )

        // A missing or empty doraSdk file counts as stale.
        if (doraSdkPrefs.all.isEmpty()) return true

        if (doraSdkPrefs.contains("configRequestTime")) {
            val time = doraSdkPrefs.getLong("configRequestTime", 0)
            // Returns false only when the stored time is at least 10 000 ms old. For example,
            // stored 1 000 and now 12 000 gives 11 000, so the result is false. A newer time, or a
            // missing key, reaches the final true.
            if (System.currentTimeMillis() - time >= 10 * 1000L) {
                return false
            }
        }
        return true
    }

    suspend fun hasDataStoreEntries(context: Context): Boolean {
        // first() suspends until the DataStore emits its current snapshot.
        return !context.baseDataStore.data.first().asMap().isEmpty()
    }

    fun migrateAdsPrefs(preferences: SharedPreferences) {
        if (preferences.contains("showAds")) {
            // Only an explicit false marks the user premium; true leaves isCdoUserPremium as it
            // was. The old key is removed in both cases.
            if (preferences.getBoolean("showAds", true) == false) {
                this@SdkMigrator.preferences.putBoolean("isCdoUserPremium", true)
            }
            preferences.edit().remove("showAds").apply()
        }

        if (preferences.contains("adShownCounter")) {
            val adShownCounter = preferences.getInt("adShownCounter", 0)
            this@SdkMigrator.preferences.putInt("ad_shown_counter", adShownCounter)
            preferences.edit().remove("adShownCounter").apply()
        }
    }

    /**
     * Only an accepted opt-in is carried over. A stored false writes nothing, but the old key is
     * still removed.
     */
    fun migrateOptInPref(preferences: SharedPreferences) {
        if (preferences.contains("cfgIsOptInAccepted")) {
            if (preferences.getBoolean("cfgIsOptInAccepted", false)) {
                this@SdkMigrator.preferences.putBoolean("pref_optin_acceptance", true)
            }
            preferences.edit().remove("cfgIsOptInAccepted").apply()
        }
    }
    /**
     * Keeps the same key name; the value moves from conversion_prefs into the PreferenceStore.
     */
    fun migrateAftercallStat(preferences: SharedPreferences) {
        if (preferences.contains("firstAftercallStatSent")) {
            val firstAftercallStatSent = preferences.getBoolean("firstAftercallStatSent", false)
            this@SdkMigrator.preferences.putBoolean("firstAftercallStatSent", firstAftercallStatSent)
            preferences.edit().remove("firstAftercallStatSent").apply()
        }
    }

    fun migrateQwcbPref(preferences: SharedPreferences) {
        if (preferences.contains("cfgQWCB")) {
            val isCfgQwcbOn = preferences.getBoolean("cfgQWCB", false)
            this@SdkMigrator.preferences.putBoolean("isCfgQwcbOn", isCfgQwcbOn)
            preferences.edit().remove("cfgQWCB").apply()
        }
    }

    /**
     * Copies entries but leaves the DataStore untouched; clearDataStore empties it separately.
     */
    suspend fun migrateDataStoreToPrefs(context: Context) {
        val datastore = context.baseDataStore.data.first().asMap()

        // Writes go through a PreferenceStore built here from the context, not through the
        // Koin-resolved preferences instance.
        val sharedPrefs = PreferenceStore(context)
        // Values of any other type, such as Double or Set<String>, match no branch and are not
        // copied.
        datastore.forEach { (key, value) ->
            when (value) {
                is String -> sharedPrefs.putString(key.name, value)
                is Boolean -> sharedPrefs.putBoolean(key.name, value)
                is Int -> sharedPrefs.putInt(key.name, value)
                is Long -> sharedPrefs.putLong(key.name, value)
                is Float -> sharedPrefs.putFloat(key.name, value)
            }
        }
    }

    fun migrateCcpaPref(preferences: SharedPreferences) {
        if (preferences.contains("ccpaHostAppConfig")) {
            // The true default is never used, because the contains guard ensures the key exists.
            val ccpaHostAppConfig = preferences.getBoolean("ccpaHostAppConfig", true)
            this@SdkMigrator.preferences.putBoolean("pref_CCPA", ccpaHostAppConfig)
            preferences.edit().remove("ccpaHostAppConfig").apply()
        }
    }

    fun migrateFirstCallPref(preferences: SharedPreferences) {
        if (preferences.contains("firstTimeCall")) {
            val isFirstTimeCall = preferences.getBoolean("firstTimeCall", true)
            this@SdkMigrator.preferences.putBoolean("isFirstTimeCall", isFirstTimeCall)
            preferences.edit().remove("firstTimeCall").apply()
        }
    }

    fun migrateUserSettings(context: Context) {
        try {
            val userSettingsPreferences = context.getSharedPreferences("cdo_user_settings_pref", Context.MODE_PRIVATE)

            val jsonArray: JSONArray = try {
                // getString can return null, which isNullOrEmpty handles together with the empty
                // string.
                val string = userSettingsPreferences.getString("user_settings_key", "")

                CdoLogger.debug("Migration", "settingsMigration: $string")
                if (string.isNullOrEmpty()) {
                    // This return leaves migrateUserSettings entirely, not just the try
                    // expression.
                    return
                }

                JSONArray(string)
            } catch (e: Exception) {
                CdoLogger.debug("Migration", "settingsMigration: ${e.message}")
                e.printStackTrace()
                return
            }

            if (jsonArray.length() > 0) {
                for (i in 0 until jsonArray.length()) {
                    // Each array element has its own try, so an entry missing typeObj, type or
                    // state is skipped without stopping the others.
                    try {
                        // Expects entries shaped like
                        // {"typeObj":{"type":"MissedCalls"},"state":true}. A type not listed below
                        // writes nothing.
                        when (jsonArray.getJSONObject(i).getJSONObject("typeObj").getString("type")) {
                            "MissedCalls" -> {
                                this@SdkMigrator.preferences.putBoolean("pref_switch_missed_call", jsonArray.getJSONObject(i).getBoolean("state"))
                            }

                            "CompletedCalls" -> {
                                this@SdkMigrator.preferences.putBoolean("pref_switch_completed_call", jsonArray.getJSONObject(i).getBoolean("state"))
                            }

                            "DismissedCalls" -> {
                                this@SdkMigrator.preferences.putBoolean("pref_switch_no_answer",jsonArray.getJSONObject(i).getBoolean("state"))
                            }

                            "UnknownCalls" -> {
                                this@SdkMigrator.preferences.putBoolean("pref_switch_unknown_caller",jsonArray.getJSONObject(i).getBoolean("state"))
                            }

                            "YourLocation" -> {
                                this@SdkMigrator.preferences.putBoolean("pref_switch_location",jsonArray.getJSONObject(i).getBoolean("state"))
                            }

                            "Contacts" -> {
                                this@SdkMigrator.preferences.putBoolean("pref_switch_show_in_phonebook",jsonArray.getJSONObject(i).getBoolean("state"))
                            }
                        }
                        // Checked after every entry, against the current uiConfig values. When
                        // they match the default combination, the phonebook switch is forced on,
                        // even if a later Contacts entry may overwrite it.
                        if (SdkMigrator.isCallSettingsDefault()) {
                            this@SdkMigrator.preferences.putBoolean("pref_switch_show_in_phonebook", true)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    suspend fun clearDataStore(context: Context) {
        // Removes every key at once, so migrateDataStoreToPrefs must run first if the entries are
        // to be kept.
        context.baseDataStore.edit { it.clear() }
    }
}
