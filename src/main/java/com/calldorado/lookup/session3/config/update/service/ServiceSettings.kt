package com.calldorado.lookup.session3.config.update.service

/** The engine's settings, as OptionalConfig.toConfig builds them. */
data class ServiceSettings(
    val enabled: Boolean,
    val connectTimeout: Long,
    val readTimeout: Long,
    val writeTimeout: Long,
    val retryCount: Int,
    val cacheSize: Long,
    val maxBytes: Long,
    val cacheTtl: Long,
    val pageSize: Int,
    val tags: String,
    val regionCode: String,
)
