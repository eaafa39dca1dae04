package com.calldorado.sdk.ui.ui.aftercall.cards.weather

import android.content.Context
import android.location.Geocoder
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Place
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import com.calldorado.sdk.ui.ui.aftercall.AftercallCard
import com.calldorado.sdk.ui.ui.aftercall.cards.requestCurrentLocation
import com.calldorado.sdk.ui.ui.aftercall.cards.weather.data.WeatherResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.Locale

// The weather cards: the tree holds no weather source (no API, no repository), so each card shows
// its title and the place of the device's last known location; a tap calls onClick.

@Composable
fun WeatherTodayComposable(onClick: () -> Unit = {}) = WeatherPlaceCard(onClick)

@Composable
fun WeatherComposable(onClick: () -> Unit = {}) = WeatherPlaceCard(onClick)

@Composable
fun WeatherForecast(onClick: () -> Unit = {}) = WeatherPlaceCard(onClick)

@Composable
fun WeatherHourlyForecast(onClick: () -> Unit = {}) = WeatherPlaceCard(onClick)

@Composable
private fun WeatherPlaceCard(onClick: () -> Unit) {
    val context = LocalContext.current
    val place = remember { mutableStateOf("") }
    LaunchedEffect(Unit) {
        requestCurrentLocation(context)?.let { loadLocationName(context, WeatherResponse(it.lat, it.lon), place) }
    }
    AftercallCard(Modifier.clickable(onClick = onClick)) {
        ConstraintLayout(Modifier.fillMaxWidth().padding(bottom = 12.dp)) {
            val (icon, title, name) = createRefs()
            Icon(Icons.Filled.Place, null, Modifier.constrainAs(icon, HeaderConstraints.instance))
            Text(WeatherConstants.weatherTitle, Modifier.constrainAs(title, TitleRowConstraints(icon.start)), fontWeight = FontWeight.Bold)
            Text(place.value, Modifier.constrainAs(name, LabelIconConstraints(title)))
        }
    }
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
