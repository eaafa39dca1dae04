package com.calldorado.lookup.callbacks

import com.calldorado.lookup.config.source.ConfigSource

/** Records to keep offline (Fetcher.fetch), and who hears how storing them went. */
class FallbackConfig(val items: List<Any?>, var callback: (Any?) -> Unit) : ConfigSource
