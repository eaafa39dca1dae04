/*
 * Expanded screens for weather, the news list and a news item's details.
 */
package com.calldorado.sdk.ui.ui.aftercall;

public enum ExpandedScreen {
    EXPANDED_WEATHER_SCREEN,
    EXPANDED_NEWS_SCREEN,
    EXPANDED_NEWS_DETAILS_SCREEN
}
