/*
 * Event subtype adding a name, a sequence number and a set of tags.
 */
package com.calldorado.lookup.model

data class TaggedEvent(
    val name: String?,
    override val timeMillis: Long,
    override val durationMillis: Long,
    override val label: String?,
    val sequence: Long,
    val tags: Set<String>
) : Event()
