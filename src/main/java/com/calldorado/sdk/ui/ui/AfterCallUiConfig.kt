/*
 * Exposes after-call screen settings as computed properties that re-read remote config through the
 * SDK's static getConfig accessors, or local switches through an injected PreferenceStore, on
 * every access, so nothing is cached. Four caller-type switches (unknown caller, completed,
 * missed, no answer) feed the derived checks disabledReasons, canShowAds, shouldShowCallInfo and
 * settingsReason. The call-type checks read the last searched call log entry from the
 * SearchRepository singleton and the call state from the injected repository. Card lists are
 * parsed from comma-separated config strings into ExpandedAftercallCard or CardType values. News
 * topic ids are kept in preferences as one serialized string.
 */
package com.calldorado.sdk.ui.ui

import com.calldorado.sdk.CalldoradoSdk
import android.content.Context
import android.os.Build
import android.provider.Settings
import com.calldorado.sdk.di.KoinAccess
import com.calldorado.sdk.preferences.PreferenceStore
import com.calldorado.sdk.ui.repository.SearchRepository
import com.calldorado.sdk.ui.ui.aftercall.CardType
import com.calldorado.sdk.ui.ui.aftercall.ExpandedAftercallCard
import com.calldorado.sdk.util.SdkDeviceUtils
import org.koin.core.component.inject

/**
 * Dependencies come from Koin's lazy inject, so the Koin graph must be started before the first
 * property that touches preferences or repository is read.
 */
class AfterCallUiConfig(val context: Context) : KoinAccess {

    private val preferences: PreferenceStore by inject()

    private val repository: SearchRepository by inject()

    /**
     * Builds a comma-separated list of tags for why the after-call overlay would not show; an
     * empty string means none apply. For example, missing overlay permission on Android 10 or
     * newer plus show_wic off gives "no_overlay,config_show_wic_disabled," before the trailing
     * comma is trimmed.
     */
    val disabledReasons: String
        get() {
            var disabledReasons = ""

            val showWic = CalldoradoSdk.getConfigBoolean("cdo_wic", "show_wic", true)
            val showRealTimeCallInfo =
                preferences.getBoolean("pref_switch_real_time_call_info", true)

            // The overlay permission is checked only from Android 10 (Q) upward, so older versions
            // never add no_overlay.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !Settings.canDrawOverlays(
                    context
                )
            ) {
                disabledReasons += "no_overlay,"
            }

            if (!showWic) {
                disabledReasons += "config_show_wic_disabled,"
            }

            if (!showRealTimeCallInfo) {
                disabledReasons += "settings_show_wic_disabled,"
            }

            if (!isCompletedCallEnabled && !isMissedCallEnabled && !isUnknownCallerEnabled && !isNoAnswerEnabled) {
                // This tag is appended last and has no comma, so it never needs trimming.
                disabledReasons += "settings_all_disabled"
            }

            // Removes the single trailing comma left by the comma-terminated tags above.
            if (disabledReasons.isNotEmpty() && disabledReasons.last().toString() == ",") {
                disabledReasons = disabledReasons.dropLast(1)
            }

            return disabledReasons
        }

    /**
     * The key is appended to a fixed prefix, so key "x" reads click_url_x from cdo_web, with an
     * empty string as the default.
     */
    fun getClickUrl(key: String) = CalldoradoSdk.getConfigString("cdo_web", "click_url_$key", "")
    fun getImageUrl(key: String) = CalldoradoSdk.getConfigString("cdo_web", "image_url_$key", "")

    val isAdCacheEnabled
        get() = CalldoradoSdk.getConfigBoolean("cdo_ads", "cache", true)

    // background reload properties
    val isBackgroundReloadEnabled get() = backgroundReloadBeforeExpiration != 0L
    /**
     * A value of 0, which is also the default, turns background reload off through
     * isBackgroundReloadEnabled.
     */
    val backgroundReloadBeforeExpiration
        get() = CalldoradoSdk.getConfigLong(
            "cdo_ads", "background_reload_before_expiration", 0
        )
    /**
     * The default is 8 * 60 * 60 * 1000 = 28,800,000, which is eight hours in milliseconds.
     */
    val backgroundReloadSinceLastAdViewed
        get() = CalldoradoSdk.getConfigLong(
            "cdo_ads", "background_reload_since_last_ad_viewed", (8 * 60 * 60 * 1000).toLong()
        )
    val backgroundReloadMaxRetries
        get() = CalldoradoSdk.getConfigInt("cdo_ads", "background_reload_max_retries_on_fail", 5)
    val maxClicksPer24h get() = CalldoradoSdk.getConfigInt("cdo_ads", "max_clicks_per_24h", 0)
    /**
     * Holds the epoch-millisecond time written by saveBackgroundReloadTime; 0 means no reload has
     * been recorded.
     */
    val lastBackgroundReloadTime
        get() =
            preferences.getLong("AD_LOAD_LAST_BACKGROUND_RELOAD_TIME", 0)

    fun saveBackgroundReloadTime() {
        val currentTime = System.currentTimeMillis()
        preferences.putLong("AD_LOAD_LAST_BACKGROUND_RELOAD_TIME", currentTime)
    }

    val consecutiveReloadFails
        get() =
            preferences.getInt("AD_LOAD_CONSECUTIVE_RELOAD_FAILS", 0)

    /**
     * The count is stored exactly as given; callers own incrementing and resetting it.
     */
    fun setConsecutiveReloadFails(x: Int) {
        preferences.putInt("AD_LOAD_CONSECUTIVE_RELOAD_FAILS", x)
    }

    // conditions checks
    val canShowAds
        get() =
            (!CalldoradoSdk.getConfigBoolean("cdo_ads", "noads", false)
                    && CalldoradoSdk.getConfigBoolean("cdo_wic", "show_wic", true)
                    && !preferences.getBoolean("is_ad_click_limit_reached", false)
                    && !isPremiumUser
                    && !isAllSettingsDisabled
                    && (SdkDeviceUtils.hasOverlayPermission(context)
                    || !SdkDeviceUtils.isAndroid10OrNewer()))

    /**
     * Returns the tag of the first matching branch in order, or an empty string when none match.
     * The overlay branch blocks only when permission is missing on Android 10 or newer.
     */
    val adsBlockReason: String
        get() = when {
            CalldoradoSdk.getConfigBoolean("cdo_ads", "noads", false) -> "noads_false in_config"
            !CalldoradoSdk.getConfigBoolean("cdo_wic", "show_wic", true) -> "show_wic_true_in_config"
            isPremiumUser -> "user_is_premium"
            isAllSettingsDisabled -> "all_settings_disabled"
            !(SdkDeviceUtils.hasOverlayPermission(context)
                    || !SdkDeviceUtils.isAndroid10OrNewer()) -> "no_overlay"
            else -> ""
        }

    val shouldShowContent
        get() = CalldoradoSdk.getConfigBoolean("cdo_wic", "show_content", true)

    val isAdProviderWaitForInit
        get() = CalldoradoSdk.getConfigBoolean("cdo_ads", "ad_provider_wait_for_init", false)

    val shouldShowNativeField
        get() = CalldoradoSdk.getConfigBoolean("cdo_wic", "show_native_field", true)

    val isCallerIdEnabled
        get() = CalldoradoSdk.getConfigBoolean("cdo_wic", "enable_callerid", false)

    private val isLocationEnabled
        get() = preferences.getBoolean("pref_switch_location", true)

    val isExpandNewsEnabled
        get() = CalldoradoSdk.getConfigBoolean("cdo_news", "enable_expand_news", false)

    val isExpandWeatherEnabled
        get() = CalldoradoSdk.getConfigBoolean("cdo_weather", "enable_expand_weather", false)
    val isUnknownCallerEnabled
        get() = preferences.getBoolean("pref_switch_unknown_caller", true)
    val isCompletedCallEnabled
        get() = preferences.getBoolean("pref_switch_completed_call", true)
    val isNoAnswerEnabled
        get() = preferences.getBoolean("pref_switch_no_answer", true)
    val isMissedCallEnabled
        get() = preferences.getBoolean("pref_switch_missed_call", true)
    val isPremiumUser
        get() = preferences.getBoolean("isCdoUserPremium", false)
    val isShowInPhonebookEnabled
        get() = preferences.getBoolean("pref_switch_show_in_phonebook", true)

    /**
     * Negative config values are clamped to 0, so -5 becomes 0.
     */
    val newsFetchCount: Int
        get() = CalldoradoSdk.getConfigInt("cdo_news", "fetch_count", 10)
            .takeIf { it >= 0 } ?: 0

    /**
     * Values outside 0..maxNewsToStore fall back to that maximum. With the default store limit of
     * 25, a show_count of 30 or -1 yields 25.
     */
    val newsShowCount: Int
        get() {
            // Read once so the range check and the fallback use the same value.
            val maxNews = maxNewsToStore
            return CalldoradoSdk.getConfigInt("cdo_news", "show_count", 10)
                .takeIf { it in 0..maxNews } ?: maxNews
        }

    val maxNewsToStore
        get() = CalldoradoSdk.getConfigInt("cdo_news", "max_news_to_store", 25)

    val newsRefreshDelayHours
        get() = CalldoradoSdk.getConfigInt("cdo_news", "refresh_delay_hours", 24)

    /**
     * True only when all four caller-type switches are off, the same condition as the last check
     * in disabledReasons.
     */
    private val isAllSettingsDisabled: Boolean
        get() = !isUnknownCallerEnabled && !isCompletedCallEnabled && !isMissedCallEnabled && !isNoAnswerEnabled

    val shouldShowCallInfo: Boolean
        get() {
            return try {
                // Any exception from here on, including from the singleton lookup or the call log
                // read, makes the whole getter return true.
                val cn = SearchRepository.getInstance().searchedCallLog().cachedName

                // An empty cached name together with call log access is treated as an unknown
                // caller.
                if (cn.isEmpty() && SdkDeviceUtils.hasCallLogPermission(context)) {
                    isUnknownCallerEnabled
                } else if (!(SdkDeviceUtils.hasCallLogPermission(context) || isUnknownCallerEnabled)) {
                    // Display is suppressed only when call log access is missing and the unknown
                    // caller switch is off. If either holds, the call state decides below.
                    false
                } else if (repository.isActive()) {
                    // An active call maps to the completed-call switch, an incoming call to the
                    // missed-call switch, and anything else to the no-answer switch.
                    isCompletedCallEnabled
                } else if (repository.isIncoming()) {
                    isMissedCallEnabled
                } else {
                    isNoAnswerEnabled
                }
            } catch (ex: Exception) {
                true
            }
        }

    /**
     * Walks the same branches as shouldShowCallInfo but returns the tag of the switch that allowed
     * display. It returns an empty string when that switch is off, and an exception also leaves
     * the empty string.
     */
    val settingsReason: String
        get() {
            var reason = ""

            try {
                val cn = SearchRepository.getInstance().searchedCallLog().cachedName

                if (cn.isEmpty() && SdkDeviceUtils.hasCallLogPermission(context)) {
                    reason = if (isUnknownCallerEnabled) {
                        "settings_unknown_caller"
                    } else {
                        ""
                    }
                } else if (!(SdkDeviceUtils.hasCallLogPermission(context) || isUnknownCallerEnabled)) {
                    // Unlike the other branches, this tag is set when display is suppressed rather
                    // than allowed.
                    reason = "settings_unknown_caller_no_call_log"
                } else if (repository.isActive()) {
                    reason = if (isCompletedCallEnabled) {
                        "settings_completed_call"
                    } else {
                        ""
                    }
                } else if (repository.isIncoming()) {
                    reason = if (isMissedCallEnabled) {
                        "settings_incoming"
                    } else {
                        ""
                    }
                } else {
                    reason = if (isNoAnswerEnabled) {
                        "settings_no_answer"
                    } else {
                        ""
                    }
                }
            } catch (ex: Exception) {
            }

            return reason
        }

    /**
     * Maps config 0 to NORMAL, 1 to ONLY_EXPANDED and 2 to DISABLED. Any other number maps to
     * ONLY_EXPANDED, which is also what the default 1 gives.
     */
    val isAftercallEnabled: AfterCallMode
        get() = when (CalldoradoSdk.getConfigInt("cdo_aftercall", "aftercall_control_value", 1)) {
            0 -> AfterCallMode.NORMAL
            1 -> AfterCallMode.ONLY_EXPANDED
            2 -> AfterCallMode.DISABLED
            else -> AfterCallMode.ONLY_EXPANDED
        }

    /**
     * Unknown numbers fall back to DEFAULT, the same result as the default value 0.
     */
    val adClickBehaviour: AdClickBehaviour
        get() = when (CalldoradoSdk.getConfigInt("cdo_ads", "ad_click_behaviour",
            0)) {
            0 -> AdClickBehaviour.DEFAULT
            1 -> AdClickBehaviour.PERMANENT_OVERLAY
            2 -> AdClickBehaviour.PERMANENT_SPINNER
            3 -> AdClickBehaviour.LOAD_NEW
            else -> AdClickBehaviour.DEFAULT
        }

    /**
     * Parses comma-separated integers and skips pieces that fail toInt. Pieces are not trimmed, so
     * "50, 100" yields only [50]. An empty string, or a string with no valid numbers, gives the
     * fallback [50, 100].
     */
    val adShowTargetCounts: List<Int>
        get() {
            val mList = ArrayList<Int>()
            CalldoradoSdk.getConfigString("cdo_ads", "ad_show_target_count", "50,100")
                .split(",")
                .forEach {
                    (try {
                        it.toInt()
                    } catch (e: NumberFormatException) {
                        null
                    })?.let { value ->
                        mList.add(value)
                    }
                }
            return if (mList.isEmpty()) {
                listOf(50, 100)
            } else {
                mList
            }
        }

    /**
     * Only "sticky" and "card" are recognized; any other value gives STICKY.
     */
    val aftercallAdPlacement: AdPlacement
        get() = when (CalldoradoSdk.getConfigString("cdo_ads", "aftercall_ad_placement",
            "sticky")) {
            "sticky" -> AdPlacement.STICKY
            "card" -> AdPlacement.IN_CARD
            else -> AdPlacement.STICKY
        }

    /**
     * Card order follows the config list, and duplicates are kept. Ids that parseCard cannot
     * resolve return null and are dropped by mapNotNull.
     */
    val aftercallCards: ArrayList<ExpandedAftercallCard>
        get() {
            val list = ArrayList<ExpandedAftercallCard>()
            CalldoradoSdk.getConfigString(
                "cdo_aftercall", "card_list",
                "native_field,ad,quick_reply,weather_hourlyforecast,greetings,weather_current,reminder,summary,call_card,settings"
            )
                .split(",")
                .mapNotNull { parseCard(it) }
                .let(list::addAll)
            return list
        }

    /**
     * Used by parseCard to accept news topics; the string is re-read and re-split on every access.
     */
    val availableNewsTopics: List<String>
        get() = CalldoradoSdk.getConfigString(
            "cdo_news", "available_topics",
            "business,entertainment,health,nation,science,sports,technology,world,breaking-news"
        ).split(",")

    // Unmatched news topics fall through to the remaining card checks
    private fun parseCard(type: String): ExpandedAftercallCard? {
        // Checks run in order: news prefix, web prefix, mini weather prefix, then exact id match.
        // The first hit wins.
        if (type.startsWith(CardType.NEWS_CARD.id)) {
            // substringAfter returns the whole string when the delimiter is missing. So a type
            // equal to the bare news id yields a topic that is normally not in the list, and it
            // then reaches the exact id match.
            val topic = type.substringAfter("${CardType.NEWS_CARD.id}_")

            if (availableNewsTopics.contains(topic)) {
                return ExpandedAftercallCard(CardType.NEWS_CARD, topic)
            }
        }
        if (type.startsWith(CardType.WEB_CARD.id)) {
            // Any text after the web prefix becomes the card id, even an empty one, and no list
            // check is done.
            val id = type.substringAfter("${CardType.WEB_CARD.id}_")
            return ExpandedAftercallCard(CardType.WEB_CARD, id)
        }
        // The mini weather card matches by prefix only, so any type starting with its id becomes
        // that card, with or without a suffix.
        return (CardType.WEATHER_CARD_MINI.takeIf { type.startsWith(it.id) }
            ?: CardType.values().firstOrNull { it.id == type })?.let {
            ExpandedAftercallCard(it)
        }
    }

    /**
     * Parses the same way as aftercallCards but matches ids exactly, so prefixed news or web
     * entries are dropped.
     */
    val weatherCards: ArrayList<CardType>
        get() {
            val list = ArrayList<CardType>()
            CalldoradoSdk.getConfigString(
                "cdo_weather", "card_list",
                "weather_current,ad,weather_hourlyforecast"
            )
                .split(",")
                .mapNotNull { type ->
                    CardType.values().firstOrNull { it.id == type }
                }
                .let(list::addAll)
            return list
        }

    /**
     * An empty stored string splits into one blank piece, which the parser skips, giving an empty
     * map.
     */
    val savedNewsTopics: Map<String, String>
        get() = parseTopicMap(preferences.getString("news_topic_ids", ""))

    /**
     * Writes entries as key:value joined by commas and skips any entry with a blank key or blank
     * value.
     */
    private fun serializeTopics(map: Map<String, String>): String {
        var s = ""
        map.forEach { (key, value) ->
            if (key.isNotBlank() && value.isNotBlank()) {
                s += "$key:$value,"
            }
        }
        return s.removeSuffix(",")
    }

    /**
     * Pieces that do not split into exactly two parts on ':' are ignored. A key or value
     * containing ':' or ',' is therefore split differently when read back.
     */
    private fun parseTopicMap(s: String): Map<String, String> {
        val map = HashMap<String, String>()

        s.split(",").forEach {
            val split = it.split(":")

            if (split.size == 2) {
                map[split[0]] = split[1]
            }
        }

        return map
    }

    /**
     * Merges into the stored map rather than replacing it. On a duplicate key the value from map
     * wins, because it is the right operand of the plus, and existing topics are never removed
     * here.
     */
    fun saveNewsTopics(map: Map<String, String>) {
        val newTopics = savedNewsTopics + map
        preferences.putString("news_topic_ids", serializeTopics(newTopics))
    }

    /**
     * Rebuilds the whole card list on each read just to check for a news card.
     */
    val hasNewsCard
        get() = aftercallCards.any { it.cardType == CardType.NEWS_CARD }

    val shouldReloadAdOnNewsClick
        get() = CalldoradoSdk.getConfigBoolean("cdo_news", "reload_aftercall_ad_on_news_click", false)

    val shouldReloadAdOnWeatherClick
        get() = CalldoradoSdk.getConfigBoolean(
            "cdo_weather", "reload_aftercall_ad_on_weather_click", false
        )

    /**
     * The declaration order differs from the config numbers used in isAftercallEnabled, so
     * ordinals must not stand in for those numbers.
     */
    enum class AfterCallMode() {
        NORMAL,
        DISABLED,
        ONLY_EXPANDED
    }

    enum class AdPlacement() {
        STICKY,
        IN_CARD
    }

    /**
     * Declared in the same order as the config numbers 0 to 3 mapped in adClickBehaviour.
     */
    enum class AdClickBehaviour {
        DEFAULT,
        PERMANENT_OVERLAY,
        PERMANENT_SPINNER,
        LOAD_NEW
    }
}
