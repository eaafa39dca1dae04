/*
 * Kinds of aftercall cards, each paired with a fixed lowercase string id.
 */
package com.calldorado.sdk.ui.ui.aftercall;

import org.jetbrains.annotations.NotNull;

public enum CardType {
    NATIVE_FIELD_CARD("native_field"),
    AD_CARD("ad"),
    QUICK_REPLY_CARD("quick_reply"),
    WEATHER_CARD_MINI("weather_mini"),
    WEATHER_CARD("weather_current"),
    NEWS_CARD("news"),
    FORECAST_CARD("weather_hourlyforecast"),
    FORECAST_DAILY_CARD("weather_dailyforecast"),
    REMINDER_CARD("reminder"),
    NO_ANSWER_CARD("no_answer"),
    MISSED_CALL_CARD("missed_call"),
    GREETINGS_CARD("greetings"),
    SUMMARY_CARD("summary"),
    HELP_US_CARD("help_us"),
    SETTINGS_CARD("settings"),
    WEB_CARD("web");
    
    @NotNull
    public final String id;

    private CardType(String str) {
        this.id = str;
    }

    @NotNull
    public final String getId() {
        return this.id;
    }
}
