/*
 * Retrofit suspend POST that sends a NewsRequestModel body with an API-key header and returns
 * topics keyed by string, wrapped in Response.
 */
package com.calldorado.sdk.network.news

import com.calldorado.sdk.network.news.models.NewsRequestModel
import com.calldorado.sdk.network.news.models.Topic
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

interface NewsApi {

    @POST("/data")
    suspend fun fetchNews(
        @Header("x-api-key") apiToken: String?,
        @Body requestBody: NewsRequestModel?
    ): Response<Map<String, Topic>?>
}
