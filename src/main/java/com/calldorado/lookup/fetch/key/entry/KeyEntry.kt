package com.calldorado.lookup.fetch.key.entry

/** An entry of a profile request's expanded list; nothing in the sources gives it members. */
class KeyEntry
