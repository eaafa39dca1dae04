package com.calldorado.lookup.state

import com.calldorado.lookup.fetch.key.entry.KeyEntry
import com.calldorado.lookup.model.GsonProvider
import com.google.gson.JsonElement

/** Turns a profile request's expanded entry into its JSON form. */
object StateMapping {
    @JvmStatic fun toState(entry: KeyEntry): JsonElement = GsonProvider.instance().toJsonTree(entry)
}
