package com.calldorado.lookup.settings.location

import com.calldorado.lookup.init.ScanRequest

/** Location update settings; the legacy interval pair is used below Android O. */
data class LocationSettings(
    @JvmField val interval: Long,
    @JvmField val fastestInterval: Long,
    @JvmField val legacyInterval: Long,
    @JvmField val legacyFastestInterval: Long,
    @JvmField val priority: Int,
    @JvmField val smallestDisplacement: Float,
    @JvmField val maxWaitTime: Long,
    @JvmField val numUpdates: Int?,
    @JvmField val expirationDuration: Long?
) {
    fun scanRequest() = ScanRequest(interval, smallestDisplacement, priority, fastestInterval, maxWaitTime, numUpdates, expirationDuration)
}
