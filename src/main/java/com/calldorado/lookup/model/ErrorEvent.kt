/*
 * Event subtype carrying a failure's throwable and optional numeric code.
 */
package com.calldorado.lookup.model

data class ErrorEvent(
    override val timeMillis: Long,
    val throwable: Throwable,
    override val durationMillis: Long,
    override val label: String?,
    val code: Long?
) : Event()
