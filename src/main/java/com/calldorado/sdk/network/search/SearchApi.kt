/*
 * Retrofit endpoints that post the same request body with an x-api-key header; only search returns
 * a parsed body.
 */
package com.calldorado.sdk.network.search

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

interface SearchApi {

    @POST("/search")
    fun search(@Header("x-api-key") apiToken: String, @Body cdoSearchNetworkModel: CDOSearchNetworkModel): Call<CDOSearchResponseModel>

    /**
     * With a Void body, the outcome shows only in the HTTP status.
     */
    @POST("/spam")
    fun reportSpam(@Header("x-api-key") apiToken: String, @Body cdoSearchNetworkModel: CDOSearchNetworkModel): Call<Void>
}
