/*
 * Builds the greeting card's subtitle as a cold flow that does nothing until it is collected. Each
 * collection repeats the whole lookup. It first emits Content, then checks location permission,
 * gets the current location and calculates today's sunrise and sunset there. It emits Success with
 * both times, or Failure when permission, location or either time is missing.
 */
package com.calldorado.sdk.ui.ui.aftercall.cards.greetings

import android.Manifest
import android.content.Context
import android.text.format.DateFormat
import com.calldorado.sdk.AppResources
import com.calldorado.sdk.ui.ui.aftercall.cards.requestCurrentLocation
import com.calldorado.sdk.ui.util.Resource
import com.calldorado.sdk.util.SdkDeviceUtils
import com.luckycatlabs.sunrisesunset.SunriseSunsetCalculator
import java.util.Calendar
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class GreetingsRepository(val context: Context) {

    fun getGreetingFlow(): Flow<Resource<String>> = flow<Resource<String>> {

        emit(Resource.Content())
        // Coarse or fine permission is enough on its own. With neither, Failure is emitted and the
        // flow ends before any location request.
        if(!SdkDeviceUtils.hasPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) &&
            !SdkDeviceUtils.hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)){
            emit(Resource.Failure(null))
            return@flow
        }

        val location = requestCurrentLocation(context = context)
        if (location != null) {

            val calendar = Calendar.getInstance()
            val sunrise = SunriseSunsetCalculator.getSunrise(
                location.latitude,
                location.longitude,
                calendar.timeZone,
                calendar,
                0.0
            )

            val sunset = SunriseSunsetCalculator.getSunset(
                location.latitude,
                location.longitude,
                calendar.timeZone,
                calendar,
                0.0
            )

            if (sunrise != null && sunset != null) {
                emit(
                    Resource.Success(
                        context.getString(AppResources.AppStrings.sunrise_sunset_times)
                            .replace("XX:XX", DateFormat.getTimeFormat(context).format(sunrise.time))
                            .replace("YY:YY", DateFormat.getTimeFormat(context).format(sunset.time))
                    )
                )
            } else {
                emit(Resource.Failure(null))
            }
        } else {
            emit(Resource.Failure(null))
        }
    }
}
