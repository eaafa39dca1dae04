/*
 * Holds one shared log tag string for the ads API.
 */
package com.calldorado.ads.adsapi;

import org.jetbrains.annotations.NotNull;

public final class AdsApiTag {
   @NotNull
   public static final String TAG = "7.0_AdsAPI";
}
