/*
 * Holds fixed legal page addresses and derives a device identifier: the ANDROID_ID setting is
 * MD5-hashed and rendered as lowercase hex, and the result is null only if the digest algorithm is
 * unavailable.
 */
package com.mp3.mp3cutter.Utils

import android.content.Context
import android.provider.Settings
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

class LegalLinks {
    companion object {
        const val eulaUrl = "https://legal.vendor.example/end-user-license-agreement/"
        const val privacyPolicyUrl = "https://legal.vendor.example/privacy-policy/"
        const val dataTransferUrl = "https://legal.vendor.example/privacy-policy/#transfer-of-data"

        /**
         * Only NoSuchAlgorithmException is caught; any other exception reaches the caller.
         */
        fun getHashedAndroidId(context: Context): String? {
            return try {
                val androidId =
                    Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
                val digest = MessageDigest.getInstance("MD5")
                digest.update(androidId.toByteArray())
                val messageDigest: ByteArray = digest.digest()
                val hexString = StringBuffer()
                for (i in messageDigest.indices) {
                    // Masking with 0xFF turns the signed byte into 0..255. Example: byte -1
                    // becomes "ff" rather than a sign-extended value.
                    var h: String = Integer.toHexString(0xFF and messageDigest[i].toInt())
                    // Pads single digits, so 0x0a gives "0a". Every byte adds two characters,
                    // giving 32 for the 16-byte digest.
                    while (h.length < 2) h = "0$h"
                    hexString.append(h)
                }
                hexString.toString()
            } catch (e: NoSuchAlgorithmException) {
                e.printStackTrace()
                null
            }
        }
    }
}
