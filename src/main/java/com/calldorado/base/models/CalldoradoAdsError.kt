package com.calldorado.base.models

/** A failed ad load as a loader reports it: the network's code, message and domain, and which unit failed. */
data class CalldoradoAdsError(
    val code: Int?,
    val message: String?,
    val domain: String?,
    val provider: String,
    val adUnit: String
)
