package com.calldorado.lookup.resolver.key.filter.date

import com.calldorado.lookup.db.AbstractKey

/** A query by date sent: its two query values. */
class DateSentRequest(@JvmField val included: String?, @JvmField val clipboard: String?) : AbstractKey(null)
