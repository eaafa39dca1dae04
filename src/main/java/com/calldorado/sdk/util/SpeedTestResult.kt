package com.calldorado.sdk.util

/**
 * The system's bandwidth estimates of the active network, in kbps; 0 when there is none.
 */
data class SpeedTestResult(var downloadSpeed: Int = 0, var uploadSpeed: Int = 0) {
    val downSpeed: Int get() = downloadSpeed
    val upSpeed: Int get() = uploadSpeed
}
