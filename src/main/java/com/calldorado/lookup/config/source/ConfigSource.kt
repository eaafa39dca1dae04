package com.calldorado.lookup.config.source

/** What the pipeline's handlers are handed: a request or a context to run with. */
interface ConfigSource
