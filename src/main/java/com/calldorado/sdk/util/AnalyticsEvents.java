/*
 * String constants for analytics. The lowercase values, mostly prefixed cdo_, name single events,
 * and the uppercase values name the category an event is filed under. The class holds no logic and
 * INSTANCE carries no state. Each value is a compile-time constant, so Java inlines it into the
 * classes that read it, and changing one needs those classes rebuilt.
 */
package com.calldorado.sdk.util;

import androidx.compose.runtime.internal.StabilityInferred;

import org.jetbrains.annotations.NotNull;

@StabilityInferred(parameters = 0)
public final class AnalyticsEvents {
    public static final int STABLE = 0;
    /**
     * Ad lifecycle event names share the cdo_ad_ prefix; AD_EVENT_CATEGORY further down is the
     * category value for that area.
     */
    @NotNull
    public static final String AD_CLICKED = "cdo_ad_clicked";
    @NotNull
    public static final String AD_DISPLAYED = "cdo_ad_displayed";
    @NotNull
    public static final String AD_FAILED = "cdo_ad_failed";
    @NotNull
    public static final String AD_OVERLAY_CLICKED = "cdo_ad_overlay_clicked";
    @NotNull
    public static final String AD_RELOADED = "cdo_ad_reloaded";
    @NotNull
    public static final String AD_REQUESTED = "cdo_ad_requested";
    @NotNull
    public static final String AD_SUCCESS = "cdo_ad_success";
    @NotNull
    public static final String AD_VIEWED = "cdo_ad_viewed";
    /**
     * Unlike the other event names, the two app-icon-open events lack the cdo_ prefix and start
     * with ac_ or wic_ instead.
     */
    @NotNull
    public static final String AFTERCALL_APP_ICON_OPEN = "ac_app_icon_open";
    @NotNull
    public static final String AFTERCALL_CREATED = "cdo_aftercall_created";
    @NotNull
    public static final String AFTERCALL_DESTROYED = "cdo_aftercall_destroyed";
    /**
     * Category values follow the pattern CDO_STAT_V7_ plus an area name. IN_APP_EVENT_CATEGORY and
     * OPT_IN_CATEGORY are the exceptions.
     */
    @NotNull
    public static final String AFTERCALL_EVENT_CATEGORY = "CDO_STAT_V7_AFTERCALL";
    @NotNull
    public static final String AFTERCALL_NOT_SHOWN = "cdo_aftercall_not_shown";
    @NotNull
    public static final String AFTERCALL_PAUSED = "cdo_aftercall_paused";
    @NotNull
    public static final String AFTERCALL_RESUMED = "cdo_aftercall_resumed";
    @NotNull
    public static final String AFTERCALL_SHOWN = "cdo_aftercall_shown";
    @NotNull
    public static final String AD_EVENT_CATEGORY = "CDO_STAT_V7_AD";
    @NotNull
    public static final String CALL_ENDED = "cdo_call_ended";
    @NotNull
    public static final String CALL_EVENT_CATEGORY = "CDO_STAT_V7_CALL";
    @NotNull
    public static final String CALL_STARTED = "cdo_call_started";
    @NotNull
    public static final String DATA_EVENT_CATEGORY = "CDO_STAT_V7_DATA";
    /**
     * The values spell out content_scrolled, while the constant names shorten it to SCROLLED.
     */
    @NotNull
    public static final String EXPANDED_NEWS_SCROLLED = "cdo_expanded_news_content_scrolled";
    @NotNull
    public static final String EXPANDED_WEATHER_SCROLLED = "cdo_expanded_weather_content_scrolled";
    @NotNull
    public static final AnalyticsEvents INSTANCE = new AnalyticsEvents();
    @NotNull
    public static final String IN_APP_EVENT_CATEGORY = "IN_APP_EVENT";
    @NotNull
    public static final String NEWS_CARD_CLICKED = "cdo_news_card_clicked";
    @NotNull
    public static final String NEWS_CARD_CLOSED = "cdo_news_card_closed";
    @NotNull
    public static final String NEWS_DETAILED_CLICKED = "cdo_news_detailed_clicked";
    @NotNull
    public static final String NEWS_DETAILED_CLOSED = "cdo_news_detailed_closed";
    @NotNull
    public static final String OPT_IN_CATEGORY = "OPTIN";
    /**
     * Initialized and deactivated events come in pairs, one pair for each of the two names.
     */
    @NotNull
    public static final String TUTELA_DEACTIVATED = "cdo_tutela_deactivated";
    @NotNull
    public static final String TUTELA_INITIALIZED = "cdo_tutela_initialized";
    @NotNull
    public static final String UMLAUT_DEACTIVATED = "cdo_umlaut_deactivated";
    @NotNull
    public static final String UMLAUT_INITIALIZED = "cdo_umlaut_initialized";
    /**
     * Waterfall events cover start plus three outcomes: success, failure and cancellation.
     */
    @NotNull
    public static final String WATERFALL_CANCELLED = "cdo_waterfall_cancelled";
    @NotNull
    public static final String WATERFALL_FAILED = "cdo_waterfall_failed";
    @NotNull
    public static final String WATERFALL_STARTED = "cdo_waterfall_started";
    @NotNull
    public static final String WATERFALL_SUCCESS = "cdo_waterfall_success";
    @NotNull
    public static final String WEATHER_CARD_CLICKED = "cdo_weather_card_clicked";
    @NotNull
    public static final String WEATHER_CARD_CLOSED = "cdo_weather_card_closed";
    @NotNull
    public static final String WIC_APP_ICON_OPEN = "wic_app_icon_open";
    @NotNull
    public static final String WIC_NOT_SHOWN = "cdo_wic_not_shown";
    @NotNull
    public static final String WIC_SHOWN = "cdo_wic_shown";
    @NotNull
    public static final String THIRD_PARTIES_EVENT_CATEGORY = "CDO_STAT_V7_3RD_PARTIES";
    /**
     * EmergencyNumberHelper sends its failure stat using the same literal as this value rather
     * than through the constant.
     */
    @NotNull
    public static final String ERROR_EVENT_CATEGORY = "CDO_STAT_V7_ERROR";
}
