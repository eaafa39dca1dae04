/*
 * Filters messages against a log level that is read again on every call, then forwards them to
 * injected sinks. A message passes when the current level compares at or above the message's
 * level, so LogLevel ordering decides how verbose the output is.
 */
package com.elnezo.cuebiqsdk.utils.logger

internal class Logger(
    private val logLevel: () -> LogLevel,
    private val onDebug: (String) -> Unit,
    private val onInfo: (String) -> Unit,
    private val onWarn: (String) -> Unit,
    private val onError: (String, Throwable?) -> Unit
) {
    fun debug(message: String) {
        if (logLevel() >= LogLevel.DEBUG) onDebug(message)
    }

    fun info(message: String) {
        if (logLevel() >= LogLevel.INFO) onInfo(message)
    }

    fun warn(message: String) {
        if (logLevel() >= LogLevel.WARN) onWarn(message)
    }

    fun error(message: String, throwable: Throwable? ) {
        if (logLevel() >= LogLevel.ERROR) onError(message, throwable)
    }
}
