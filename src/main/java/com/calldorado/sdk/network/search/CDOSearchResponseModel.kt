/*
 * Search reply whose "result" JSON object Gson reads into a result model.
 */
package com.calldorado.sdk.network.search

import com.google.gson.annotations.SerializedName

data class CDOSearchResponseModel(@SerializedName("result") var searchResultModel: CDOSearchResultModel)
