package com.calldorado.lookup.net.request

import com.calldorado.lookup.db.AbstractKey

/** A network request key and the entries it stands for. */
class NetworkRequest2(@JvmField val entries: Set<NetworkRequest2>) : AbstractKey(null)
