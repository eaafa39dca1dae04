/*
 * Groups numeric helpers: a percentage that yields null rather than throwing when the maximum is
 * zero, and a cosine-based haversine.
 */
package com.elnezo.cuebiqsdk.utils

internal object MathUtils {

    fun calculatePercentage(value: Int, maxValue: Int): Float? {
        return try {
            if (maxValue == 0) throw ArithmeticException("/ by zero")
            // For example, 25 of 200 gives 12.5f.
            value.toFloat().div(maxValue).times(100f)
        } catch (t: Throwable) {
            null
        }
    }

    fun cos(radians: Double): Double = Math.cos(radians)

    fun hav(radians: Double): Double = (1 - cos(radians)) / 2

    const val EARTH_RADIUS_IN_METERS = 6378137
}
