package com.calldorado.lookup.config.request.base

import com.calldorado.lookup.rules.ConfigSnapshot

/** A request handler's settings: the snapshot its retries follow and the action a deferred answer runs. */
class RequestConfig(val snapshot: ConfigSnapshot, val action: suspend () -> Any?)
