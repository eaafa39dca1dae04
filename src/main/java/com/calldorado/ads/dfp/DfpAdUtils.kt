/*
 * Helpers for building Ad Manager requests and banner sizes. createAdRequest, once
 * SdkSettings.initialized is set, registers this device as a test device before building a plain
 * request. getTestDeviceId picks a fixed id when isEmulator's build-property checks match, and
 * otherwise uses the upper-case md5 hex of ANDROID_ID. getAdSize maps the profile's size string to
 * a Google AdSize.
 */
package com.calldorado.ads.dfp

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.provider.Settings
import com.calldorado.base.SdkSettings
import com.calldorado.base.models.AdProfileModel
import com.calldorado.base.models.BannerSize
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import java.security.MessageDigest
import java.util.Locale

fun createAdRequest(context: Context, adProfile: AdProfileModel): AdManagerAdRequest {
    if(SdkSettings.initialized) {
        // MobileAds request configuration is global, so this test-device list applies to every
        // later request in the process.
        MobileAds.setRequestConfiguration(RequestConfiguration.Builder()
            .setTestDeviceIds(getTestDeviceId(context).let { listOf(it) }).build())
    }
    return AdManagerAdRequest.Builder().build()
}

@SuppressLint("HardwareIds")
fun getTestDeviceId(context: Context): String {
    // Returns the emulator test device id, or the upper-case MD5 of ANDROID_ID on real devices
    var deviceId = ""
    try {
        // Any exception here leaves deviceId as the initial empty string.
        deviceId = if (isEmulator()) "B3EEABB8EE11C2BE770B684D95219ECB"
        else md5(
            Settings.Secure.getString(
                context.contentResolver,
                Settings.Secure.ANDROID_ID
            )
        ).uppercase(Locale.ROOT)
    } catch (ignored: Exception) {
    }
    return deviceId
}

fun getAdSize(adProfile: AdProfileModel): AdSize {

    // Matching is against exact enum names, so "LARGE_BANNER" maps to LARGE_BANNER, while any
    // other string, including other casings, falls through to SMART_BANNER.
    return when (adProfile.size) {
        BannerSize.BANNER.name -> {
            AdSize.BANNER
        }
        BannerSize.LARGE_BANNER.name -> {
            AdSize.LARGE_BANNER
        }
        BannerSize.MEDIUM_RECTANGLE.name -> {
            AdSize.MEDIUM_RECTANGLE
        }
        BannerSize.FULL_BANNER.name -> {
            AdSize.FULL_BANNER
        }
        BannerSize.LEADERBOARD.name -> {
            AdSize.LEADERBOARD
        }
        else -> {
            AdSize.SMART_BANNER
        }
    }
}

fun isEmulator(): Boolean {
    // && binds tighter than ||, so brand and device must both start with "generic" for that clause
    // to match.
    return (Build.FINGERPRINT.startsWith("generic")
            || Build.FINGERPRINT.startsWith("unknown")
            || Build.MODEL.contains("google_sdk")
            || Build.MODEL.contains("Emulator")
            || Build.MODEL.contains("Android SDK built for x86")
            || Build.MANUFACTURER.contains("Genymotion")
            || Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic")
            || "google_sdk" == Build.PRODUCT)
}

fun md5(s: String): String {
    try {
        val MD5 = "MD5"
        // Create MD5 Hash
        val digest = MessageDigest.getInstance(MD5)
        // Kotlin's toByteArray encodes as UTF-8 by default.
        digest.update(s.toByteArray())
        val messageDigest = digest.digest()

        // Create Hex String
        val hexString = StringBuffer()
        for (aMessageDigest in messageDigest) {
            // Masking with 0xFF turns the signed byte into 0..255, so byte -1 gives "ff" and not a
            // negative value.
            var h = Integer.toHexString(0xFF and aMessageDigest.toInt())
            // Pads single digits, for example 0x0a gives "a" and then "0a", so a 16-byte digest
            // always yields 32 lowercase hex characters.
            while (h.length < 2) h = "0$h"
            hexString.append(h)
        }
        return hexString.toString()
    } catch (e: Exception) {
        e.printStackTrace()
    }
    // Reached only when hashing throws.
    return ""
}
