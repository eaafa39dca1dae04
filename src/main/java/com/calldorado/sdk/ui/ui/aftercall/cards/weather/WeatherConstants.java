/*
 * Keeps the weather card's title as a fixed English string.
 */
package com.calldorado.sdk.ui.ui.aftercall.cards.weather;

import org.jetbrains.annotations.NotNull;

public final class WeatherConstants {
    @NotNull
    public static final String weatherTitle = "Weather";
}
