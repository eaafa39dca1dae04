/*
 * Gson model for one value of the fetchNews response map, holding its headlines.
 */
package com.calldorado.sdk.network.news.models

import com.google.gson.annotations.SerializedName

data class Topic(
    @SerializedName("name") val topicName: String?,
    @SerializedName("id") val topicId: String?,
    @SerializedName("name_locale") val topicNameLocale: String?,
    @SerializedName("news") val headlineList: List<Headline>?
) {
    /**
     * A getter with no backing field, so Gson neither reads nor writes it.
     */
    val headlines: List<Headline>? get() = headlineList
}
