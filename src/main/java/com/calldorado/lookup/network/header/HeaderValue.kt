package com.calldorado.lookup.network.header

/** The ad-id header a record is tagged with: its tag and detail. */
data class HeaderValue(val tag: String?, val detail: String?)
