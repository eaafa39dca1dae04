package com.calldorado.lookup.network.header

/** The advertising id and whether the user limits ad tracking. */
data class AdInfo(val id: String?, val limitAdTracking: Boolean)
