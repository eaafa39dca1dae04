/*
 * Gson maps the JSON keys overlay_matrix and is_continued onto these fields.
 */
package com.calldorado.base.models

import com.google.gson.annotations.SerializedName

data class AdOverlay(
    @SerializedName("overlay_matrix") var overlayMatrix: String = "",
    @SerializedName("is_continued") var isContinued: Boolean = false
)
