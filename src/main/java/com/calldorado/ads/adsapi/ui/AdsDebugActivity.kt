/*
 * Activity that only calls the superclass in onCreate and offers logging methods that each pass
 * their message unchanged to Logger2.debug under tag, the class's simple name.
 */
package com.calldorado.ads.adsapi.ui

import android.app.Activity
import android.os.Bundle
import android.widget.LinearLayout
import com.calldorado.base.logging.Logger2

class AdsDebugActivity : Activity() {

    val tag = AdsDebugActivity::class.simpleName

    private var contentLayout: LinearLayout? = null

    protected fun initViews() {
    }

    protected fun logMessage(message: String) {
        Logger2.debug(tag, message)
    }

    fun logDebug(message: String) {
        Logger2.debug(tag, message)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * The level in each method's name does not change the call: info, warning, error, verbose and
     * event messages are all logged through Logger2.debug.
     */
    fun logInfo(message: String) {
        Logger2.debug(tag, message)
    }

    fun logWarning(message: String) {
        Logger2.debug(tag, message)
    }

    fun logError(message: String) {
        Logger2.debug(tag, message)
    }

    fun logVerbose(message: String) {
        Logger2.debug(tag, message)
    }

    fun logEvent(message: String) {
        Logger2.debug(tag, message)
    }


    fun releaseResources() {

    }
}
