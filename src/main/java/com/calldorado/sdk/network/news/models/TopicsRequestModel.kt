/*
 * Entry in NewsRequestModel's topics list, pairing a topic name with a last fetched news id.
 */
package com.calldorado.sdk.network.news.models

import com.google.gson.annotations.SerializedName

data class TopicsRequestModel(
    @SerializedName("name") val topicName: String?,
    @SerializedName("last_fetched_news_id") val lastFetchedNewsId: String?
)
