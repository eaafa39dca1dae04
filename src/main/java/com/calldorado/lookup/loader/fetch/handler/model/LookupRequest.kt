package com.calldorado.lookup.loader.fetch.handler.model

import android.content.Context
import com.calldorado.lookup.network.result.LookupOutcome

/** A request the pipelines hand to the runner: its context, the action and who hears it. */
class LookupRequest(val state: Context, val action: Any, val callback: ((LookupOutcome) -> Any?)?)
