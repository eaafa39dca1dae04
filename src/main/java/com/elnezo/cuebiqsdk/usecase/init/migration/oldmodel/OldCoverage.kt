package com.elnezo.cuebiqsdk.usecase.init.migration.oldmodel

/** The coverage an older SDK version had stored, if it had one. */
internal sealed class OldCoverage {
    data class Known(val isCovered: Boolean, val isGdpr: Boolean) : OldCoverage()
    object Unknown : OldCoverage()

    companion object {
        fun known(isCovered: Boolean, isGdpr: Boolean): OldCoverage = Known(isCovered, isGdpr)
        fun unknown(): OldCoverage = Unknown
    }
}
