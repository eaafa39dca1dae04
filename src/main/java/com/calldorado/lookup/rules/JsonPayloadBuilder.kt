@file:JvmName("JsonPayloadBuilder")

package com.calldorado.lookup.rules

import com.calldorado.lookup.dao.JsonArrays
import com.calldorado.lookup.profile.request.ProfileRequest
import com.calldorado.lookup.session3.Keys
import com.google.gson.JsonObject

/**
 * Property names come from Keys.keyFor, not these literals. Gson's addProperty stores JSON null
 * for a null value.
 */
suspend fun ProfileRequest.toJson(): String {
    val o = JsonObject()
    o.addProperty(Keys.keyFor("disabled"), disabled)
    o.add(Keys.keyFor("expanded"), JsonArrays.mapToJsonArray(expanded, expandedItemMapper))
    o.add(Keys.keyFor("factory"), JsonArrays.toJsonArray(factory))
    o.addProperty(Keys.keyFor("filename"), filename)
    o.add(Keys.keyFor("geometry"), JsonArrays.toJsonArray(geometry))
    o.addProperty(Keys.keyFor("paraphrase"), paraphrase)
    o.addProperty(Keys.keyFor("cipher"), cipher)
    // Properties appear in the order they were added.
    return o.toString()
}
