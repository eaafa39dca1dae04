package com.calldorado.sdk.util

/**
 * The host app's version name and code, both as text.
 */
data class AppVersionInfo(val versionName: String, val versionCode: String)
