package com.calldorado.lookup.store.lookup.record.entity

/** A ScanRecord2 in stored form: its category, level and rules by code (init.RecordMapper maps both ways). */
data class LookupRecord(
    @JvmField val endMillis: Long,
    @JvmField val intervalMillis: Long,
    @JvmField val tag: String?,
    @JvmField val detail: String?,
    @JvmField val categoryCode: Int,
    @JvmField val levelCode: Int,
    @JvmField val flagCodes: List<Int>
)
