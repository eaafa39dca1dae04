package com.calldorado.sdk.util

import android.content.Context

/** Top-level forms of the SdkDeviceUtils checks, as the receivers and screens import them. */
fun canShowOverlay(ctx: Context?): Boolean = SdkDeviceUtils.canShowOverlay(ctx)

fun hasOverlayPermission(context: Context): Boolean = SdkDeviceUtils.hasOverlayPermission(context)

fun hasPermission(ctx: Context, permission: String): Boolean = SdkDeviceUtils.hasPermission(ctx, permission)

fun Context.checkDataEnabledAsync(callback: (Boolean) -> Unit) = SdkDeviceUtils.checkDataEnabledAsync(this, callback)
