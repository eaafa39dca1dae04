package com.calldorado.lookup.request

import android.content.Context
import com.calldorado.lookup.network.result.LookupOutcome

/** A named provider's request with its context and who hears it. */
class ProviderRequest(val context: Context, val providerName: String?, val callback: (LookupOutcome) -> Any?)
