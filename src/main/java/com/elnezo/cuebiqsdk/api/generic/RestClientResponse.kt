/*
 * Holds a REST call's status code, optional body, headers in a CaseInsensitiveMap, and outcome.
 */
package com.elnezo.cuebiqsdk.api.generic

import com.elnezo.cuebiqsdk.utils.CaseInsensitiveMap

internal data class RestClientResponse(
        val code: Int,
        val body: String?,
        val headers: CaseInsensitiveMap<String>,
        val status: ResponseStatus
)
