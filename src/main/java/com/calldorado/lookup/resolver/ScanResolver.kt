package com.calldorado.lookup.resolver

/** What ScanRecordFactory's async path resolves a scan over; nothing in the sources gives it members. */
interface ScanResolver
