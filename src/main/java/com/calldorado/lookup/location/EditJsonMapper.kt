package com.calldorado.lookup.location

import com.calldorado.lookup.network.protocol.ProtocolType
import com.google.gson.JsonElement
import com.google.gson.JsonObject

/** A record's sample as the prefs cache keeps it: {"edit": code}. */
class EditJsonMapper : (ProtocolType) -> JsonElement {
    override fun invoke(sample: ProtocolType): JsonElement = JsonObject().apply { addProperty("edit", sample.code) }

    companion object {
        @JvmField
        val instance = EditJsonMapper()
    }
}
