package com.calldorado.sdk.ui.repository

/** One open-source library the SDK is built on, with its licence text. */
data class LicenseInfo(val projectName: String, val licenseText: String)

/** The open-source libraries the SDK uses, for the licences screen. */
object LicenseRepository {
    private const val APACHE_2 = "Licensed under the Apache License, Version 2.0 (the \"License\"); you may not use this " +
        "file except in compliance with the License. You may obtain a copy of the License at " +
        "http://www.apache.org/licenses/LICENSE-2.0. Unless required by applicable law or agreed to in writing, " +
        "software distributed under the License is distributed on an \"AS IS\" BASIS, WITHOUT WARRANTIES OR " +
        "CONDITIONS OF ANY KIND, either express or implied."

    fun getLicenses(): List<LicenseInfo> = listOf(
        "Android Jetpack (AndroidX)", "Kotlin and kotlinx.coroutines", "Koin", "Retrofit", "OkHttp", "Gson",
        "Lottie", "Accompanist", "libphonenumber-android", "SunriseSunsetCalculator"
    ).map { LicenseInfo(it, APACHE_2) }
}
