/*
 * Gets a location name for the response's latitude and longitude from getLocationName, then passes
 * it to setStringState with locationStringState.
 */
package com.calldorado.sdk.ui.ui.aftercall.cards.weather

import android.content.Context
import androidx.compose.runtime.MutableState
import com.calldorado.sdk.ui.ui.aftercall.cards.weather.data.WeatherResponse

suspend fun loadLocationName(
    context: Context,
    data: WeatherResponse,
    locationStringState: MutableState<String>
) {
    val newLocationName = getLocationName(context, data.getLatValue(), data.getLonValue())
    // This runs only after the lookup returns, so if the lookup throws, setStringState is never
    // reached.
    setStringState(locationStringState, newLocationName)
}
