/*
 * String constants naming stored preference entries and related keys, plus the name of the
 * preferences file itself. Entries are found by these string values, not by the constant names.
 * Renaming a constant is harmless, but changing its value leaves data already stored under the old
 * string unreachable. The values mix snake_case, camelCase and upper case, so each must be kept
 * exactly as written.
 */
package com.calldorado.sdk.preferences;

import org.jetbrains.annotations.NotNull;

public final class PreferenceKeys {
    @NotNull
    public static final String ADVERTISING_ID = "advertising_id";
    @NotNull
    public static final String AD_CLICKS_MADE_TODAY = "ad_clicks_made_today";
    @NotNull
    public static final String AD_LOAD_AFTERCALL_AD_SHOWN_TIMESTAMP = "ad_load_aftercall_ad_shown_timestamp";
    /**
     * Unlike most keys here, the stored string is the constant name itself in upper case; it must
     * stay exactly as written for existing values to be found.
     */
    @NotNull
    public static final String AD_LOAD_CONSECUTIVE_RELOAD_FAILS = "AD_LOAD_CONSECUTIVE_RELOAD_FAILS";
    @NotNull
    public static final String AD_LOAD_LAST_BACKGROUND_RELOAD_TIME = "AD_LOAD_LAST_BACKGROUND_RELOAD_TIME";
    @NotNull
    public static final String AD_SHOWN_COUNTER = "ad_shown_counter";
    /**
     * BLOCKING_STATE and PREF_BLOCKING_STATE below hold different strings, so they name two
     * separate stored entries; using the wrong constant reads a value that was never written under
     * it.
     */
    @NotNull
    public static final String BLOCKING_STATE = "blockingState";
    @NotNull
    public static final String BLOCK_TYPE = "blockType";
    @NotNull
    public static final String CACHED_WEATHER = "cached_weather";
    @NotNull
    public static final String CDO_VERSION = "cdo_version";
    @NotNull
    public static final String FIRST_AFTERCALL_STAT_SENT = "firstAftercallStatSent";
    @NotNull
    public static final String HAS_FINE_LOCATION_PERMISSION_BEFORE_LAUNCH = "has_fine_location_permission_before_launch";
    /**
     * Each of the five INTENT_ constants holds its own name as its value.
     */
    @NotNull
    public static final String INTENT_SEARCH_NAME_KEY = "INTENT_SEARCH_NAME_KEY";
    @NotNull
    public static final String INTENT_SEARCH_NUMBER_KEY = "INTENT_SEARCH_NUMBER_KEY";
    @NotNull
    public static final String INTENT_SEARCH_SPAM_KEY = "INTENT_SEARCH_SPAM_KEY";
    @NotNull
    public static final String INTENT_TO_CLIENT_SEARCH_ACTION = "INTENT_TO_CLIENT_SEARCH_ACTION";
    @NotNull
    public static final String INTENT_TO_CLIENT_SEARCH_IS_INCOMING_KEY = "INTENT_TO_CLIENT_SEARCH_IS_INCOMING_KEY";
    @NotNull
    public static final String IS_AC_SHOWN_TODAY = "isACShownToday";
    @NotNull
    public static final String IS_AD_CLICK_LIMIT_REACHED = "is_ad_click_limit_reached";
    @NotNull
    public static final String IS_CDO_USER_PREMIUM = "isCdoUserPremium";
    @NotNull
    public static final String IS_CFG_QWCB_ON = "isCfgQwcbOn";
    @NotNull
    public static final String IS_DEBUG_CCPA_USER = "isDebugCCPAUser";
    @NotNull
    public static final String IS_FIRST_TIME_CALL = "isFirstTimeCall";
    @NotNull
    public static final String LAST_CALL_DAY_NUMBER = "last_call_day_number";
    @NotNull
    public static final String LAST_NEWS_FETCH_TIME = "last_news_fetch_time";
    @NotNull
    public static final String MANUAL_SEARCH_FIRST_TIME = "manualSearchFirstTime";
    @NotNull
    public static final String MANUAL_SEARCH_SECOND_TIME = "manualSearchSecondTime";
    @NotNull
    public static final String NEWS_TOPIC_IDS = "news_topic_ids";
    /**
     * The three retention keys differ only in the day number inside the string, so each one is a
     * separate flag.
     */
    @NotNull
    public static final String WAS_7_DAY_RETENTION_REPORTED = "was_7_day_retention_reported";
    @NotNull
    public static final String WAS_14_DAY_RETENTION_REPORTED = "was_14_day_retention_reported";
    @NotNull
    public static final String WAS_30_DAY_RETENTION_REPORTED = "was_30_day_retention_reported";
    @NotNull
    public static final String WAS_FIRST_SDK_START_REPORTED = "wasFirstSdkStartReported";
    @NotNull
    public static final String WAS_FIRST_HANDSHAKE_REPORTED = "wasFirstHandshakeReported";
    /**
     * A file name rather than a key: PreferenceStore opens this SharedPreferences file in its
     * constructor, and every key it reads or writes lives there.
     */
    @NotNull
    public static final String PREFERENCES_NAME = "cdo_preferences";
    @NotNull
    public static final String WEATHER_UNITS = "weather_units";
    @NotNull
    public static final String PREF_Y_POSITION = "cdo_pref_y_position";
    @NotNull
    public static final String PREF_X_POSITION = "cdo_pref_x_position";
    /**
     * The PREF_SWITCH_ values share the pref_switch_ prefix; the missed-call and no-answer ones
     * end in the same words as CallEventType's values, but nothing in this class links them.
     */
    @NotNull
    public static final String PREF_SWITCH_REAL_TIME_CALL_INFO = "pref_switch_real_time_call_info";
    @NotNull
    public static final String PREF_SWITCH_COMPLETED_CALL = "pref_switch_completed_call";
    @NotNull
    public static final String PREF_SWITCH_MISSED_CALL = "pref_switch_missed_call";
    @NotNull
    public static final String PREF_SWITCH_NO_ANSWER = "pref_switch_no_answer";
    @NotNull
    public static final String PREF_SWITCH_UNKNOWN_CALLER = "pref_switch_unknown_caller";
    @NotNull
    public static final String PREF_SWITCH_SHOW_IN_PHONEBOOK = "pref_switch_show_in_phonebook";
    @NotNull
    public static final String PREF_SWITCH_LOCATION = "pref_switch_location";
    @NotNull
    public static final String PREF_CCPA = "pref_CCPA";
    @NotNull
    public static final String PREF_OPTIN_ACCEPTANCE = "pref_optin_acceptance";
    @NotNull
    public static final String PREF_BLOCKING_STATE = "pref_blocking_state";
    @NotNull
    public static final String PREF_BLOCKING_ACTIVITY_CLASS_NAME = "pref_blocking_activity_class_name";
    @NotNull
    public static final String SHOULD_BLOCK_HIDDEN = "shouldBlockHidden";
    @NotNull
    public static final String SHOULD_BLOCK_INTERNATIONAL_NR = "shouldBlockInternationalNr";
    @NotNull
    public static final String SHOULD_BLOCK_CONTACTS = "shouldBlockContacts";
    @NotNull
    public static final String WHITELIST_ACTIVE_PROFILE = "whitelistActiveProfile";
}
