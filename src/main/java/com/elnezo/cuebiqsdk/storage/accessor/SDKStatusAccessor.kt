package com.elnezo.cuebiqsdk.storage.accessor

import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError
import com.elnezo.cuebiqsdk.kotlinfeat.QTry
import com.elnezo.cuebiqsdk.models.SDKStatus

/**
 * The SDKStatusAccessor is responsible to get / set global state of the SDK.
 */
interface SDKStatusAccessor {

    /**
     * Retrieve the global SDKStatus from the cache
     */
    fun get(): QTry<SDKStatus, ElnezoError>

    /**
     * Persists global SDKStatus to cache
     */
    fun set(sdkStatus: SDKStatus): QTry<Unit, ElnezoError>

    /**
     * By default Kotlin's lazy is synchronized, so every thread gets the same standard accessor.
     */
    companion object {

        /**
         * Standard accessor, created lazily on first use
         */
        val standard: SDKStatusAccessor by lazy { standardSDKStatusAccessor() }

    }

}
