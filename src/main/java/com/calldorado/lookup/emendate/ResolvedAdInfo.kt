package com.calldorado.lookup.emendate

import com.calldorado.lookup.network.header.AdInfo
import com.calldorado.lookup.network.header.HeaderValue

/** The ad info and token a record is tagged with: the verified header carries the token, the default one the id alone. */
class ResolvedAdInfo(val adInfo: AdInfo, val token: String?) {
    val verifiedHeader: HeaderValue get() = HeaderValue(adInfo.id, token)
    val defaultHeader: HeaderValue get() = HeaderValue(adInfo.id, null)
}
