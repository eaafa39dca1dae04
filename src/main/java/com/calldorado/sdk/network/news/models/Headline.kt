/*
 * Gson model for one news item inside a Topic's "news" array, mapping snake_case JSON keys onto
 * nullable Kotlin properties.
 */
package com.calldorado.sdk.network.news.models

import com.google.gson.annotations.SerializedName

/**
 * Gson fills this by reflection, so a key absent from the JSON leaves its property null.
 */
data class Headline(
    @SerializedName("headline_id") val headlineId: String?,
    @SerializedName("topic_id") val topicId: String?,
    @SerializedName("country") val country: String?,
    @SerializedName("locale") val locale: String?,

    @SerializedName("published_timestamp") val publishedTimestamp: String?,
    @SerializedName("title") val title: String?,
    @SerializedName("description") val description: String?,

    @SerializedName("content") val content: String?,
    @SerializedName("image_url") val imageUrl: String?,

    @SerializedName("provider_headline_url") val providerHeadlineUrl: String?,
    @SerializedName("source_name") val sourceName: String?,
    @SerializedName("source_headline_url") val sourceHeadlineUrl: String?
)
