package com.calldorado.lookup.search

import com.calldorado.lookup.db.AbstractKey

/** A search the request dispatcher hands to the engine. */
class SearchRequest : AbstractKey(null)
