package com.elnezo.cuebiqsdk.utils.logger

import android.content.Context
import android.content.pm.ApplicationInfo
import android.util.Log
import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError

/** Ordered: a logger at a level shows that level and the ones before it. */
enum class LogLevel { NONE, ERROR, WARN, INFO, DEBUG }

/** The SDK's own debug output; NONE also turns off the HTTP logging. */
internal val INTERNAL_LOG_LEVEL = LogLevel.NONE

private fun androidLogger(tag: String, level: () -> LogLevel) = Logger(level,
    { Log.d(tag, it) }, { Log.i(tag, it) }, { Log.w(tag, it) }, { message, throwable -> Log.e(tag, message, throwable) })

internal fun internalLogger(tag: String): Logger = androidLogger(tag) { INTERNAL_LOG_LEVEL }

/** What the publisher sees in logcat. */
internal fun publisherLogger(tag: String): Logger = androidLogger(tag) { LogLevel.INFO }

/** Progress messages for the publisher's test builds. */
interface TestLogger {
    fun logInfo(message: String)
    fun logRelevantError(message: String)
    fun logSdkInitFinished()
    fun logSdkInitFailed(error: ElnezoError)
}

/** Logs only in a debuggable app. */
class TestModeLogger(context: Context) : TestLogger {
    private val enabled = (context.applicationInfo?.flags ?: 0) and ApplicationInfo.FLAG_DEBUGGABLE != 0

    override fun logInfo(message: String) {
        if (enabled) Log.i(TAG, message)
    }

    override fun logRelevantError(message: String) {
        if (enabled) Log.e(TAG, message)
    }

    override fun logSdkInitFinished() = logInfo("SDK initialization finished")

    override fun logSdkInitFailed(error: ElnezoError) = logRelevantError("SDK initialization failed: $error")

    private companion object {
        const val TAG = "ElnezoSDK-TestMode"
    }
}
