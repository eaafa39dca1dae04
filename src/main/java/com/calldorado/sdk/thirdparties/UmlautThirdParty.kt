package com.calldorado.sdk.thirdparties

import android.content.Context
import com.calldorado.sdk.logging.CdoLogger
import com.qualityinfo.InsightCore

/**
 * The Umlaut (InsightCore) partner, with the same inverted naming as TutelaThirdParty: shutdown
 * starts it, refresh and isSupported stop it, hasConsent tells whether it is idle.
 */
class UmlautThirdParty : ThirdPartySdk() {

    override fun getName(): String = "Umlaut"

    override fun getVersion(): String = "InsightCore"

    override fun initialize2(context: Context?) {
    }

    override fun hasConsent(context: Context): Boolean = !isLoaded(context)

    override fun isLoaded(context: Context): Boolean = InsightCore.isInitialized() && InsightCore.isCollecting()

    override fun isSupported(context: Context): Boolean {
        refresh(context)
        return true
    }

    override fun shutdown(context: Context) {
        if (hasConsent(context)) {
            InsightCore.init(context.applicationContext)
            enabled = true
            CdoLogger.debug(LOG_TAG, "Umlaut started")
        }
    }

    override fun refresh(context: Context) {
        if (isLoaded(context)) {
            InsightCore.stop(context.applicationContext)
            enabled = false
            CdoLogger.debug(LOG_TAG, "Umlaut stopped")
        }
    }

    override fun toString(): String = "${getName()} (isStarted=$enabled)"

    private companion object {
        const val LOG_TAG = "7.0_Umlaut"
    }
}
