/*
 * Gson request body for NewsApi.fetchNews, carrying country, locale, count and per-topic entries.
 */
package com.calldorado.sdk.network.news.models

import com.google.gson.annotations.SerializedName

data class NewsRequestModel(
    @SerializedName("country") val countryCode: String?,
    @SerializedName("locale") val locale: String?,
    @SerializedName("news_count") val newsCount: Int?,
    @SerializedName("topics") val topicList: List<TopicsRequestModel?>?
) {
    /**
     * Declared in the body rather than the constructor, so it always serializes as "news" and
     * stays out of equals and copy.
     */
    @SerializedName("type") val type: String = "news"
}
