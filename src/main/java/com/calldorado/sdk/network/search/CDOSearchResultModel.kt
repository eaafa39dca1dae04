/*
 * Name, formatted number and spam flag for one searched number; every field has a default.
 */
package com.calldorado.sdk.network.search

import com.google.gson.annotations.SerializedName

data class CDOSearchResultModel(@SerializedName("name") var name: String = "", @SerializedName("formatted_phone") var formattedPhone: String = "", @SerializedName("spam") var isSpam: Boolean = false)
