/*
 * Holds a latitude/longitude pair, with latitude and longitude as alias getters.
 */
package com.calldorado.sdk.ui.ui.aftercall.cards

data class LatLon(
    val lat: Double,
    val lon: Double
) {
    val latitude: Double get() = lat
    val longitude: Double get() = lon
}
