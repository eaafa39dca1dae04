package com.calldorado.lookup.search.profile

import com.calldorado.lookup.db.AbstractKey
import com.calldorado.lookup.fetch.key.entry.KeyEntry

/** A profile request (rules.JsonPayloadBuilder writes it as JSON; dispatch.RequestDispatcher sends it). */
class ProfileRequest(
    val disabled: Boolean,
    val expanded: List<KeyEntry>,
    val factory: List<String>,
    val filename: String?,
    val geometry: List<String>,
    val paraphrase: String?,
    val cipher: String?
) : AbstractKey(null)
