package com.calldorado.lookup.resolver

import android.content.Context
import com.calldorado.lookup.config.request.base.RequestConfig
import com.calldorado.lookup.model.ScanRecord2
import com.calldorado.lookup.network.result.LookupOutcome
import com.calldorado.lookup.session3.LookupController

/** A record to store, handed to the runner with its settings and who hears it. */
class ResultEnvelope(
    val context: Context,
    val config: RequestConfig,
    val record: ScanRecord2,
    val controller: LookupController,
    val callback: (LookupOutcome) -> Any?,
)
