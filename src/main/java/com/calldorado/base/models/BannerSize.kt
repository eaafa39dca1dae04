package com.calldorado.base.models

/** Banner sizes a profile's size names. */
enum class BannerSize {
    BANNER, LARGE_BANNER, MEDIUM_RECTANGLE, FULL_BANNER, LEADERBOARD
}
