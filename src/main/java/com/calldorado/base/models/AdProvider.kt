package com.calldorado.base.models

/** Ad networks a profile's provider names; the profile holds the name as a string. */
enum class AdProvider {
    dfp, dfp_open_bidding, applovin
}
