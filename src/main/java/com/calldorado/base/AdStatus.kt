/*
 * Lists the status values of an ad waterfall and of its single ad requests, each tagged with an
 * integer code grouped by range. Negative codes mean the waterfall cannot run, 0 is success, 1 to
 * 3 cover queue and waterfall progress, the 10s cover network connectivity, the 20s cover
 * waterfall control and the 30s cover one ad request. Every constant overrides self() to return
 * itself.
 */
package com.calldorado.base

/**
 * The code is a plain constructor parameter rather than a val, so this enum exposes no way to read
 * the number back from a constant.
 */
enum class AdStatus(code: Int) {
    SUCCESS(0) {
        override fun self(): AdStatus {
            return SUCCESS
        }
    },

    /**
     * The two negative codes mean the waterfall cannot start: -2 when there is no network and -1
     * when there is no configuration.
     */
    WATERFALL_NO_NETWORK(-2) {
        override fun self(): AdStatus {
            return WATERFALL_NO_NETWORK
        }
    },

    WATERFALL_NO_CONFIG(-1) {
        override fun self(): AdStatus {
            return WATERFALL_NO_CONFIG
        }
    },

    AD_AVAILABLE_IN_ZONE_QUEUE(1) {
        override fun self(): AdStatus {
            return AD_AVAILABLE_IN_ZONE_QUEUE
        }
    },

    WATERFALL_RUNNING(2) {
        override fun self(): AdStatus {
            return WATERFALL_RUNNING
        }
    },

    /**
     * waterfall started
     */
    WATERFALL_STARTED(3) {
        override fun self(): AdStatus {
            return WATERFALL_STARTED
        }
    },

    /**
     * Network connectivity available
     */
    NETWORK_CONNECTED(10) {
        // Codes 10 and 11 form the connectivity group, which is kept apart from the waterfall
        // states.
        override fun self(): AdStatus {
            return NETWORK_CONNECTED
        }
    },

    /**
     * Network connectivity unavailable
     */
    NETWORK_DISCONNECTED(11) {
        override fun self(): AdStatus {
            return NETWORK_DISCONNECTED
        }
    },

    /**
     * Waterfall paused
     */
    WATERFALL_PAUSED(20) {
        // Codes 20 to 24 cover explicit control of a waterfall: paused, resumed, stopped,
        // cancelled and killed.
        override fun self(): AdStatus {
            return WATERFALL_PAUSED
        }
    },

    /**
     * Waterfall resumed
     */
    WATERFALL_RESUMED(21) {
        override fun self(): AdStatus {
            return WATERFALL_RESUMED
        }
    },

    /**
     * Waterfall stopped
     */
    WATERFALL_STOPPED(22) {
        override fun self(): AdStatus {
            return WATERFALL_STOPPED
        }
    },

    /**
     * Waterfall cancelled
     */
    WATERFALL_CANCELLED(23) {
        override fun self(): AdStatus {
            return WATERFALL_CANCELLED
        }
    },

    /**
     * Waterfall killed
     */
    WATERFALL_KILLED(24) {
        override fun self(): AdStatus {
            return WATERFALL_KILLED
        }
    },

    /**
     * ad request started
     */
    AD_REQUESTED(30) {
        // Code 30 is a request being made, and codes 31 to 35 are its possible outcomes.
        override fun self(): AdStatus {
            return AD_REQUESTED
        }
    },

    /**
     * ad request success
     */
    AD_SUCCESS(31) {
        override fun self(): AdStatus {
            return AD_SUCCESS
        }
    },

    /**
     * ad request empty
     */
    AD_EMPTY(32) {
        override fun self(): AdStatus {
            return AD_EMPTY
        }
    },

    /**
     * ad request timeout
     */
    AD_TIMEOUT(33) {
        override fun self(): AdStatus {
            return AD_TIMEOUT
        }
    },

    /**
     * ad request discarded
     */
    AD_DISCARDED(34) {
        override fun self(): AdStatus {
            return AD_DISCARDED
        }
    },

    /**
     * ad request error
     */
    AD_ERROR(35) {
        override fun self(): AdStatus {
            return AD_ERROR
        }
    };

    /**
     * Each constant supplies its own body, so self() on any value returns that same constant and
     * adds no mapping or state.
     */
    abstract fun self(): AdStatus
}
