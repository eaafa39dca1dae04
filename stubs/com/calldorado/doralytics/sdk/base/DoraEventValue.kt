// Stand-in for the maker's analytics SDK (doralytics): the value of an event, in micros of a currency.
package com.calldorado.doralytics.sdk.base

data class DoraEventValue(val valueMicros: Long, val currencyCode: String)
