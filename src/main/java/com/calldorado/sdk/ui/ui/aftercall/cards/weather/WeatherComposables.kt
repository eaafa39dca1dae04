package com.calldorado.sdk.ui.ui.aftercall.cards.weather

import android.content.Context
import android.location.Geocoder
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.Locale

// The weather cards: the tree holds no weather source (no API, no repository), so they show
// nothing. The helpers below are the ones the card pieces call.

@Composable
fun WeatherTodayComposable(onClick: () -> Unit = {}) {
}

@Composable
fun WeatherComposable(onClick: () -> Unit = {}) {
}

@Composable
fun WeatherForecast(onClick: () -> Unit = {}) {
}

@Composable
fun WeatherHourlyForecast(onClick: () -> Unit = {}) {
}

fun setIntState(state: MutableState<Int>, value: Int) {
    state.value = value
}

fun setStringState(state: MutableState<String>, value: String) {
    state.value = value
}

fun getTitleRowMargin(): Dp = 12.dp

/** The locality of a place, "" when the geocoder has none. */
@Suppress("DEPRECATION")
suspend fun getLocationName(context: Context, lat: Double, lon: Double): String = withContext(Dispatchers.IO) {
    try {
        Geocoder(context, Locale.getDefault()).getFromLocation(lat, lon, 1)?.firstOrNull()?.locality.orEmpty()
    } catch (e: Exception) {
        ""
    }
}
