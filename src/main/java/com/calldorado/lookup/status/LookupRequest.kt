package com.calldorado.lookup.status

import android.content.Context
import com.calldorado.lookup.config.request.base.RequestConfig
import com.calldorado.lookup.session3.LookupController

/** A lookup to run again after a failure, with the failure's message. */
class LookupRequest(
    val context: Context,
    val config: RequestConfig,
    val controller: LookupController,
    val message: String?,
    val callback: (Any?) -> Any?,
)
