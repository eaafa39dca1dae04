/*
 * Carries an ad failure as a numeric code with its message.
 */
package com.calldorado.base.models

data class AdError(val code: Int, val message: String)
