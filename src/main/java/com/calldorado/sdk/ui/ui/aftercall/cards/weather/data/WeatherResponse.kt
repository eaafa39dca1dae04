package com.calldorado.sdk.ui.ui.aftercall.cards.weather.data

/** A weather answer's place. */
data class WeatherResponse(val lat: Double, val lon: Double) {
    fun getLatValue() = lat
    fun getLonValue() = lon
}
