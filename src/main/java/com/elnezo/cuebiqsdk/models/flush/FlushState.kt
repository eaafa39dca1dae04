package com.elnezo.cuebiqsdk.models.flush

data class FlushState(val isFlushing: Boolean, val lastFlushEndedAt: Long) {
    companion object {
        fun ended(at: Long = 0): FlushState = FlushState(false, at)
    }
}
