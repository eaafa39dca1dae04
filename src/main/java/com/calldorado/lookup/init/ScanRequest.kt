package com.calldorado.lookup.init

/** A location request's values (location.LocationRequests builds one and turns it into a LocationRequest). */
data class ScanRequest(
    @JvmField val interval: Long,
    @JvmField val smallestDisplacement: Float,
    @JvmField val priority: Int,
    @JvmField val fastestInterval: Long,
    @JvmField val maxWaitTime: Long,
    @JvmField val numUpdates: Int?,
    @JvmField val expirationDuration: Long?
)
