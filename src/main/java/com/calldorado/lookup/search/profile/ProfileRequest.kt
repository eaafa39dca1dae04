package com.calldorado.lookup.search.profile

import com.calldorado.lookup.db.AbstractKey

/** A profile fetch the request dispatcher hands to the engine. */
class ProfileRequest : AbstractKey(null)
