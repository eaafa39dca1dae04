/*
 * Lists ad request outcomes, each tagged with an integer code: -3 to -1 for request, network and
 * configuration failures, 0 for uninitialized, and 1 to 4 for available or running states. Every
 * constant's resolve returns that same constant. The code is a plain constructor parameter, not a
 * property, so it cannot be read back from a constant.
 */
package com.calldorado.ads.adsapi.models

enum class AdRequestStatus(code: Int) {
    REQUEST_ERROR(-3) {
        override fun resolve(): AdRequestStatus {
            return REQUEST_ERROR
        }

    },
    WATERFALL_NO_NETWORK(-2){
        override fun resolve(): AdRequestStatus {
            return WATERFALL_NO_NETWORK
        }
    },
    WATERFALL_NO_CONFIG(-1){
        override fun resolve(): AdRequestStatus {
            return WATERFALL_NO_CONFIG
        }
    },
    UN_INITIALIZED(0){
        override fun resolve(): AdRequestStatus {
            return UN_INITIALIZED
        }
    },
    AD_AVAILABLE(1){
        override fun resolve(): AdRequestStatus {
            return AD_AVAILABLE
        }
    },
    CACHED_AD_AVAILABLE(2){
        override fun resolve(): AdRequestStatus {
            return CACHED_AD_AVAILABLE
        }
    },
    WATERFALL_RUNNING(3){
        override fun resolve(): AdRequestStatus {
            return WATERFALL_RUNNING
        }
    },
    WATERFALL_STARTED(4){
        override fun resolve(): AdRequestStatus {
            return WATERFALL_STARTED
        }
    };

    abstract fun resolve(): AdRequestStatus

}
