/*
 * Holds a single string constant, WEATHER_TAG, with the value weather.
 */
package com.calldorado.sdk.ui.ui.aftercall;

import org.jetbrains.annotations.NotNull;

public final class WeatherTags {
    @NotNull
    public static final String WEATHER_TAG = "weather";
}
