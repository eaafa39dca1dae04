/*
 * Serializes a ProfileRequest into a JSON object string, naming every property through Keys.keyFor
 * and turning list fields into JSON arrays.
 */
@file:JvmName("JsonPayloadBuilder")

package com.calldorado.lookup.rules

import com.calldorado.lookup.dao.JsonArrayHelper
import com.calldorado.lookup.search.profile.ProfileRequest
import com.calldorado.lookup.session3.Keys
import com.google.gson.JsonObject

suspend fun ProfileRequest.toJson(): String {
    val o = JsonObject()
    o.addProperty(Keys.keyFor("disabled"), disabled)
    // Expanded entries pass through expandedItemMapper first; factory and geometry go to
    // JsonArrayHelper unmapped.
    o.add(Keys.keyFor("expanded"), JsonArrayHelper.toJsonArray(expanded, expandedItemMapper))
    o.add(Keys.keyFor("factory"), JsonArrayHelper.toJsonArray(factory))
    o.addProperty(Keys.keyFor("filename"), filename)
    o.add(Keys.keyFor("geometry"), JsonArrayHelper.toJsonArray(geometry))
    o.addProperty(Keys.keyFor("paraphrase"), paraphrase)
    o.addProperty(Keys.keyFor("cipher"), cipher)
    return o.toString()
}
