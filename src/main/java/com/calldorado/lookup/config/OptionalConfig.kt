/*
 * Carries service settings in which any field may be absent, and turns them into a ServiceSettings
 * for one region key by replacing each null with a fixed default.
 */
package com.calldorado.lookup.config

import com.calldorado.lookup.session3.Keys
import com.calldorado.lookup.session3.config.update.service.ServiceSettings

/**
 * For example, a config in which only retryCount = 3 is set yields retryCount 3, all three
 * timeouts 32839, pageSize 2 and enabled true. A null tags value becomes the three resolved keys
 * joined by commas with no spaces.
 */
data class OptionalConfig(
    // Each null field falls back to a built-in default
    val enabled : Boolean?,
    val connectTimeout : Long?,
    val readTimeout : Long?,
    val writeTimeout : Long?,
    val retryCount : Int?,
    val cacheSize : Long?,
    val maxBytes : Long?,
    val cacheTtl : Long?,
    val pageSize : Int?,
    val tags : String?,
) {
    /**
     * Builds the settings for [key], using a built-in default
     * for every null field.
     */
    fun toConfig(key: String) : ServiceSettings = ServiceSettings(
        enabled   = enabled   ?: true,
        connectTimeout = connectTimeout ?: 32839L,
        readTimeout = readTimeout ?: 32839L,
        writeTimeout = writeTimeout ?: 32839L,
        retryCount = retryCount ?: 14,
        cacheSize   = cacheSize   ?: 5891044L,
        maxBytes = maxBytes ?: 87077377L,
        cacheTtl = cacheTtl ?: 121478L,
        pageSize = pageSize ?: 2,
        tags = tags ?: listOf(
            Keys.resolve("flash_mob"),
            Keys.resolve("font_color_constant"),
            Keys.resolve("imperfect")
        ).joinToString(","),
        regionCode = key
    )

    /**
     * Uses the inherited toString in place of the one a data class would generate from its fields.
     */
    override fun toString(): String = super.toString()
}
