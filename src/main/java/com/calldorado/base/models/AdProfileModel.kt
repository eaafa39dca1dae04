package com.calldorado.base.models

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import java.lang.reflect.Type

/**
 * One entry of a zone's "profiles" array in the waterfall config. Every field has a default, so a
 * missing key keeps it. The keys of the bundled samples (AdConstants) are accepted as alternates:
 * "ad-timeout" is a number of ms and "adOverlay" may be the matrix string alone.
 */
data class AdProfileModel(
    @SerializedName(value = "provider", alternate = ["sdk-provider"]) val provider: String? = null,
    @SerializedName("type") val type: AdType? = null,
    @SerializedName(value = "size", alternate = ["adsize"]) val size: String? = null,
    @SerializedName(value = "ad_unit", alternate = ["adunitid"]) val adUnit: String = "",
    @SerializedName("template") val template: Int = 0,
    @SerializedName(value = "timeout", alternate = ["ad-timeout"]) val timeoutMillis: Long = 10000L,
    @SerializedName("nickname") val nickname: String = "",
    @SerializedName("conditions") val conditions: String = "",
    @SerializedName("expiration") val expiration: Long = 60 * 60 * 1000L,
    @JsonAdapter(AdOverlayDeserializer::class)
    @SerializedName(value = "ad_overlay", alternate = ["adOverlay"]) val adOverlay: AdOverlay = AdOverlay(),
    @SerializedName("impression_delay") val impressionDelay: Long = 0L,
    @SerializedName("ad_time") val adTime: Long = 0L,
    @SerializedName("wait_for_init") val waitForInit: Boolean = true,
    @SerializedName("ad_retry") val adRetry: Boolean = false,
    var requestTime: Long = 0L,
    var zone: String = ""
) {
    val timeout: AdTimeout
        get() = AdTimeout(timeoutMillis)

    data class AdTimeout(val baseMilliseconds: Long)
}

/** The ad_overlay value: an object {overlay_matrix, is_continued} or just the matrix string. */
class AdOverlayDeserializer : JsonDeserializer<AdOverlay> {
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): AdOverlay =
        if (json.isJsonPrimitive) AdOverlay(json.asString)
        else AdOverlay(json.asJsonObject.get("overlay_matrix")?.asString ?: "", json.asJsonObject.get("is_continued")?.asBoolean ?: false)
}
