package com.calldorado.lookup.resolver.engine.work.context

import android.content.Context

/** A request for the module's context (DispatchResultHandler). */
class ContextRequest(val state: Context)
