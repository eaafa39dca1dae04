/*
 * String and number constants: settings action names, platform identifiers, keys for features and
 * screens, retry bounds and service addresses. Only the fields carry meaning; INSTANCE holds no
 * state.
 */
package com.calldorado.sdk.util;

import androidx.compose.runtime.internal.StabilityInferred;

import org.jetbrains.annotations.NotNull;

@StabilityInferred(parameters = 0)
public final class AppConstants {
    public static final int STABLE = 0;
    @NotNull
    public static final AppConstants INSTANCE = new AppConstants();
    /**
     * Both settings actions share the CDO_SETTINGS_ prefix and the _APP suffix and differ only in
     * DELETE versus STOP.
     */
    @NotNull
    public static final String DELETE_MY_DATA_ACTION = "CDO_SETTINGS_DELETE_MY_DATA_APP";
    @NotNull
    public static final String STOP_MY_DATA_ACTION = "CDO_SETTINGS_STOP_MY_DATA_APP";
    /**
     * The value is the platform's broadcast action for phone state changes, and the two permission
     * values below are platform permission names, so each must match exactly.
     */
    @NotNull
    public static final String PHONE_STATE_ACTION = "android.intent.action.PHONE_STATE";
    @NotNull
    public static final String BLOCKING_PREFIX = "blocking_prefix";
    @NotNull
    public static final String BLOCKING_STARTING_WITH = "blocking_number_starting_with";
    @NotNull
    public static final String CONTACTS = "contacts";
    @NotNull
    public static final String INCOMPLETE_CALL_HISTORY = "incomplete_call_history";
    @NotNull
    public static final String LAST_CALLER = "last_caller";
    @NotNull
    public static final String REMINDERS = "reminders";
    @NotNull
    public static final String NEWS = "news";
    @NotNull
    public static final String LOCATION = "location";
    /**
     * Upper and lower retry counts, 6 and 1; changing either one changes the range seen by every
     * reader.
     */
    public static final int MAX_RETRIES = 6;
    public static final int MIN_RETRIES = 1;
    /**
     * Both addresses end with a slash, so appending a relative path gives a full address without
     * an extra separator.
     */
    @NotNull
    public static final String CONFIG_API_URL = "https://config-api.service.example/";
    @NotNull
    public static final String EULA_URL = "https://legal.provider.example/end-user-license-agreement/";
    /**
     * Aftercall variants, sections and screen keys use lowercase words joined by underscores, like
     * the feature keys above.
     */
    @NotNull
    public static final String LIGHT_AFTERCALL = "light_aftercall";
    @NotNull
    public static final String EXPANDED_AFTERCALL = "expanded_aftercall";
    @NotNull
    public static final String WEATHER = "weather";
    @NotNull
    public static final String NEWS_TOPICS = "news_topics";
    @NotNull
    public static final String NEWS_DETAILS = "news_details";
    @NotNull
    public static final String WIC = "wic";
    @NotNull
    public static final String AFTERCALL = "aftercall";
    @NotNull
    public static final String READ_CALL_LOG_PERMISSION = "android.permission.READ_CALL_LOG";
    @NotNull
    public static final String FINE_LOCATION_PERMISSION = "android.permission.ACCESS_FINE_LOCATION";
    @NotNull
    public static final String BLOCKING_BLACKLIST = "blocking_blacklist";
    @NotNull
    public static final String BLOCKING_WHITELIST = "blocking_whitelist";
}
