/*
 * Lists known media types; invoking a constant returns its OkHttp MediaType.
 */
package com.elnezo.cuebiqsdk.api.generic

import okhttp3.MediaType

internal enum class StandardMediaType(val value: MediaType) {
    APPLICATION_JSON(MediaType.get("application/json"))
    ;
    operator fun invoke() = value
}
