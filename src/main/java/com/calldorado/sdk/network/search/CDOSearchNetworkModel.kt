/*
 * Request body for the search and spam-report calls, serialized by Gson with snake_case JSON keys.
 */
package com.calldorado.sdk.network.search

import com.google.gson.annotations.SerializedName

data class CDOSearchNetworkModel(@SerializedName("client_key") var clientKey: String, @SerializedName("app_key") var appKey: String, @SerializedName("phone_number") var phoneNumber: String)
