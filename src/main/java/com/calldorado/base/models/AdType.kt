package com.calldorado.base.models

import com.google.gson.annotations.SerializedName

/** A profile's ad type; the config holds it in lower case. */
enum class AdType {
    @SerializedName("banner") BANNER,
    @SerializedName("interstitial") INTERSTITIAL,
    @SerializedName("appopen") APPOPEN,
    @SerializedName("native") NATIVE,
    @SerializedName("rewarded") REWARDED
}
