package com.calldorado.optin.model

/**
 * Privacy legislation relevant to OptIn state decisions.
 */
enum class PrivacyLaw {
    CCPA,
    CPA,
    CTDPA,
    VCDPA,
    NONE;

    companion object {
        /** Looks up a law by name, ignoring case; unknown names map to [NONE]. */
        fun fromName(value: String): PrivacyLaw {
            // Exact match apart from case: "vcdpa" gives VCDPA, but surrounding spaces prevent any
            // match.
            return values().firstOrNull { it.name.equals(value, ignoreCase = true) } ?: NONE
        }
    }
}
