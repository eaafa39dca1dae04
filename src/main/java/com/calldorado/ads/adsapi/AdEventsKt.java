/*
 * Supplies default bodies for ad and waterfall lifecycle callbacks as static methods that take the
 * listener as their first argument. Every event method except adBundleEvent follows one path: if
 * the caller's parameter map has no "name" key, it writes a fixed event name into that same map,
 * then passes the map to AdsAPI.handleEvent along with the shared AdsAPI.INSTANCE. The forward*
 * methods pass their arguments unchanged to the event method of matching name. waterfallSuccess is
 * the only method that acts on the AdRequest. Because the map is changed in place, a map reused
 * for a second event keeps the first event's name, since the key is then already present.
 */
package com.calldorado.ads.adsapi;

import android.os.Bundle;

import com.calldorado.ads.adsapi.models.AdRequest;

import java.util.HashMap;

import kotlin.jvm.JvmDefault;

import org.jetbrains.annotations.NotNull;

// Default AdRequestListener callbacks: each tags the event name (unless already set) and hands it to AdsAPI.
public final class AdEventsKt {

   /**
    * The body is empty, so a bundle event that reaches this default is dropped: no name is set and
    * AdsAPI.handleEvent is not called.
    */
   @JvmDefault
   public static void adBundleEvent(AdsAPI.AdRequestListener listener, @NotNull AdRequest adRequest, @NotNull Bundle bundle) {
   }

   /**
    * Sets the default name cdo_ad_cancelled. A map that already holds a name is passed on
    * unchanged, even if that name maps to null, because containsKey tests only for the key.
    */
   @JvmDefault
   public static void adCancelled(AdsAPI.AdRequestListener listener, @NotNull AdRequest adRequest, @NotNull HashMap parameters) {
      // A null map fails here with a NullPointerException, so nothing reaches AdsAPI.
      if (!parameters.containsKey("name")) {
         parameters.put("name", "cdo_ad_cancelled");
      }

      // handleEvent gets the caller's own map rather than a copy, so the name written above is
      // still visible to the caller after return.
      AdsAPI.handleEvent(AdsAPI.INSTANCE, parameters);
   }

   /**
    * Example: a map {placement=x} leaves as {placement=x, name=cdo_ad_clicked}, while a map that
    * already holds name=custom keeps custom.
    */
   @JvmDefault
   public static void adClicked(AdsAPI.AdRequestListener listener, @NotNull AdRequest adRequest, @NotNull HashMap parameters) {
      if (!parameters.containsKey("name")) {
         parameters.put("name", "cdo_ad_clicked");
      }

      AdsAPI.handleEvent(AdsAPI.INSTANCE, parameters);
   }

   /**
    * Same tag-then-forward path, with the default name cdo_ad_clicked_returned.
    */
   @JvmDefault
   public static void adClickedReturned(AdsAPI.AdRequestListener listener, @NotNull AdRequest adRequest, @NotNull HashMap parameters) {
      if (!parameters.containsKey("name")) {
         parameters.put("name", "cdo_ad_clicked_returned");
      }

      AdsAPI.handleEvent(AdsAPI.INSTANCE, parameters);
   }

   /**
    * Default name cdo_ad_closed; otherwise identical to the other event methods.
    */
   @JvmDefault
   public static void adClosed(AdsAPI.AdRequestListener listener, @NotNull AdRequest adRequest, @NotNull HashMap parameters) {
      if (!parameters.containsKey("name")) {
         parameters.put("name", "cdo_ad_closed");
      }

      AdsAPI.handleEvent(AdsAPI.INSTANCE, parameters);
   }

   /**
    * Default name cdo_ad_display_error, kept separate from the generic cdo_ad_error that adError
    * sets.
    */
   @JvmDefault
   public static void adDisplayError(AdsAPI.AdRequestListener listener, @NotNull AdRequest adRequest, @NotNull HashMap parameters) {
      if (!parameters.containsKey("name")) {
         parameters.put("name", "cdo_ad_display_error");
      }

      AdsAPI.handleEvent(AdsAPI.INSTANCE, parameters);
   }

   /**
    * Default name cdo_ad_displayed.
    */
   @JvmDefault
   public static void adDisplayed(AdsAPI.AdRequestListener listener, @NotNull AdRequest adRequest, @NotNull HashMap parameters) {
      if (!parameters.containsKey("name")) {
         parameters.put("name", "cdo_ad_displayed");
      }

      AdsAPI.handleEvent(AdsAPI.INSTANCE, parameters);
   }

   /**
    * Default name cdo_ad_error.
    */
   @JvmDefault
   public static void adError(AdsAPI.AdRequestListener listener, @NotNull AdRequest adRequest, @NotNull HashMap parameters) {
      if (!parameters.containsKey("name")) {
         parameters.put("name", "cdo_ad_error");
      }

      AdsAPI.handleEvent(AdsAPI.INSTANCE, parameters);
   }

   /**
    * Default name cdo_ad_failed, distinct from the waterfall-level cdo_waterfall_failed.
    */
   @JvmDefault
   public static void adFailed(AdsAPI.AdRequestListener listener, @NotNull AdRequest adRequest, @NotNull HashMap parameters) {
      if (!parameters.containsKey("name")) {
         parameters.put("name", "cdo_ad_failed");
      }

      AdsAPI.handleEvent(AdsAPI.INSTANCE, parameters);
   }

   /**
    * Default name cdo_ad_impression.
    */
   @JvmDefault
   public static void adImpression(AdsAPI.AdRequestListener listener, @NotNull AdRequest adRequest, @NotNull HashMap parameters) {
      if (!parameters.containsKey("name")) {
         parameters.put("name", "cdo_ad_impression");
      }

      AdsAPI.handleEvent(AdsAPI.INSTANCE, parameters);
   }

   /**
    * Default name cdo_ad_loaded.
    */
   @JvmDefault
   public static void adLoaded(AdsAPI.AdRequestListener listener, @NotNull AdRequest adRequest, @NotNull HashMap parameters) {
      if (!parameters.containsKey("name")) {
         parameters.put("name", "cdo_ad_loaded");
      }

      AdsAPI.handleEvent(AdsAPI.INSTANCE, parameters);
   }

   /**
    * Default name cdo_ad_overlay_clicked.
    */
   @JvmDefault
   public static void adOverlayClicked(AdsAPI.AdRequestListener listener, @NotNull AdRequest adRequest, @NotNull HashMap parameters) {
      if (!parameters.containsKey("name")) {
         parameters.put("name", "cdo_ad_overlay_clicked");
      }

      AdsAPI.handleEvent(AdsAPI.INSTANCE, parameters);
   }

   /**
    * Default name cdo_ad_provider_initialized.
    */
   @JvmDefault
   public static void adProviderInitialized(AdsAPI.AdRequestListener listener, @NotNull AdRequest adRequest, @NotNull HashMap parameters) {
      if (!parameters.containsKey("name")) {
         parameters.put("name", "cdo_ad_provider_initialized");
      }

      AdsAPI.handleEvent(AdsAPI.INSTANCE, parameters);
   }

   /**
    * Default name cdo_ad_requested.
    */
   @JvmDefault
   public static void adRequested(AdsAPI.AdRequestListener listener, @NotNull AdRequest adRequest, @NotNull HashMap parameters) {
      if (!parameters.containsKey("name")) {
         parameters.put("name", "cdo_ad_requested");
      }

      AdsAPI.handleEvent(AdsAPI.INSTANCE, parameters);
   }

   /**
    * Default name cdo_ad_revenue. Any revenue values must already be in the map, because only the
    * name key is added here.
    */
   @JvmDefault
   public static void adRevenue(AdsAPI.AdRequestListener listener, @NotNull AdRequest adRequest, @NotNull HashMap parameters) {
      if (!parameters.containsKey("name")) {
         parameters.put("name", "cdo_ad_revenue");
      }

      AdsAPI.handleEvent(AdsAPI.INSTANCE, parameters);
   }

   /**
    * Default name cdo_ad_rewarded.
    */
   @JvmDefault
   public static void adRewarded(AdsAPI.AdRequestListener listener, @NotNull AdRequest adRequest, @NotNull HashMap parameters) {
      if (!parameters.containsKey("name")) {
         parameters.put("name", "cdo_ad_rewarded");
      }

      AdsAPI.handleEvent(AdsAPI.INSTANCE, parameters);
   }

   /**
    * Default name cdo_ad_success, distinct from cdo_waterfall_success.
    */
   @JvmDefault
   public static void adSuccess(AdsAPI.AdRequestListener listener, @NotNull AdRequest adRequest, @NotNull HashMap parameters) {
      if (!parameters.containsKey("name")) {
         parameters.put("name", "cdo_ad_success");
      }

      AdsAPI.handleEvent(AdsAPI.INSTANCE, parameters);
   }

   /**
    * Default name cdo_ad_timeout.
    */
   @JvmDefault
   public static void adTimeout(AdsAPI.AdRequestListener listener, @NotNull AdRequest adRequest, @NotNull HashMap parameters) {
      if (!parameters.containsKey("name")) {
         parameters.put("name", "cdo_ad_timeout");
      }

      AdsAPI.handleEvent(AdsAPI.INSTANCE, parameters);
   }

   /**
    * Default name cdo_ad_viewed.
    */
   @JvmDefault
   public static void adViewed(AdsAPI.AdRequestListener listener, @NotNull AdRequest adRequest, @NotNull HashMap parameters) {
      if (!parameters.containsKey("name")) {
         parameters.put("name", "cdo_ad_viewed");
      }

      AdsAPI.handleEvent(AdsAPI.INSTANCE, parameters);
   }

   /**
    * This forwarder and the ones below add no logic of their own. Each one's behaviour is that of
    * its target method, so forwarding a bundle event also does nothing.
    */
   public static void forwardAdBundleEvent(AdsAPI.AdRequestListener listener, AdRequest adRequest, Bundle bundle) {
      adBundleEvent(listener, adRequest, bundle);
   }

   /**
    * Delegates to adCancelled. The map given here is the one that receives the name.
    */
   public static void forwardAdCancelled(AdsAPI.AdRequestListener listener, AdRequest adRequest, HashMap parameters) {
      adCancelled(listener, adRequest, parameters);
   }

   public static void forwardAdClicked(AdsAPI.AdRequestListener listener, AdRequest adRequest, HashMap parameters) {
      adClicked(listener, adRequest, parameters);
   }

   public static void forwardAdClickedReturned(AdsAPI.AdRequestListener listener, AdRequest adRequest, HashMap parameters) {
      adClickedReturned(listener, adRequest, parameters);
   }

   public static void forwardAdClosed(AdsAPI.AdRequestListener listener, AdRequest adRequest, HashMap parameters) {
      adClosed(listener, adRequest, parameters);
   }

   public static void forwardAdDisplayError(AdsAPI.AdRequestListener listener, AdRequest adRequest, HashMap parameters) {
      adDisplayError(listener, adRequest, parameters);
   }

   public static void forwardAdDisplayed(AdsAPI.AdRequestListener listener, AdRequest adRequest, HashMap parameters) {
      adDisplayed(listener, adRequest, parameters);
   }

   public static void forwardAdError(AdsAPI.AdRequestListener listener, AdRequest adRequest, HashMap parameters) {
      adError(listener, adRequest, parameters);
   }

   public static void forwardAdFailed(AdsAPI.AdRequestListener listener, AdRequest adRequest, HashMap parameters) {
      adFailed(listener, adRequest, parameters);
   }

   public static void forwardAdImpression(AdsAPI.AdRequestListener listener, AdRequest adRequest, HashMap parameters) {
      adImpression(listener, adRequest, parameters);
   }

   public static void forwardAdLoaded(AdsAPI.AdRequestListener listener, AdRequest adRequest, HashMap parameters) {
      adLoaded(listener, adRequest, parameters);
   }

   public static void forwardAdOverlayClicked(AdsAPI.AdRequestListener listener, AdRequest adRequest, HashMap parameters) {
      adOverlayClicked(listener, adRequest, parameters);
   }

   public static void forwardAdProviderInitialized(AdsAPI.AdRequestListener listener, AdRequest adRequest, HashMap parameters) {
      adProviderInitialized(listener, adRequest, parameters);
   }

   public static void forwardAdRequested(AdsAPI.AdRequestListener listener, AdRequest adRequest, HashMap parameters) {
      adRequested(listener, adRequest, parameters);
   }

   public static void forwardAdRevenue(AdsAPI.AdRequestListener listener, AdRequest adRequest, HashMap parameters) {
      adRevenue(listener, adRequest, parameters);
   }

   public static void forwardAdRewarded(AdsAPI.AdRequestListener listener, AdRequest adRequest, HashMap parameters) {
      adRewarded(listener, adRequest, parameters);
   }

   public static void forwardAdSuccess(AdsAPI.AdRequestListener listener, AdRequest adRequest, HashMap parameters) {
      adSuccess(listener, adRequest, parameters);
   }

   public static void forwardAdTimeout(AdsAPI.AdRequestListener listener, AdRequest adRequest, HashMap parameters) {
      adTimeout(listener, adRequest, parameters);
   }

   public static void forwardAdViewed(AdsAPI.AdRequestListener listener, AdRequest adRequest, HashMap parameters) {
      adViewed(listener, adRequest, parameters);
   }

   /**
    * The waterfall forwarders follow the same pattern and delegate to the waterfall* methods
    * further down.
    */
   public static void forwardWaterfallCancelled(AdsAPI.AdRequestListener listener, AdRequest adRequest, HashMap parameters) {
      waterfallCancelled(listener, adRequest, parameters);
   }

   public static void forwardWaterfallError(AdsAPI.AdRequestListener listener, AdRequest adRequest, HashMap parameters) {
      waterfallError(listener, adRequest, parameters);
   }

   public static void forwardWaterfallFailed(AdsAPI.AdRequestListener listener, AdRequest adRequest, HashMap parameters) {
      waterfallFailed(listener, adRequest, parameters);
   }

   public static void forwardWaterfallPaused(AdsAPI.AdRequestListener listener, AdRequest adRequest, HashMap parameters) {
      waterfallPaused(listener, adRequest, parameters);
   }

   public static void forwardWaterfallResumed(AdsAPI.AdRequestListener listener, AdRequest adRequest, HashMap parameters) {
      waterfallResumed(listener, adRequest, parameters);
   }

   public static void forwardWaterfallStarted(AdsAPI.AdRequestListener listener, AdRequest adRequest, HashMap parameters) {
      waterfallStarted(listener, adRequest, parameters);
   }

   /**
    * Reaches waterfallSuccess, so forwarding a success also runs ensureTimestamp on the request.
    */
   public static void forwardWaterfallSuccess(AdsAPI.AdRequestListener listener, AdRequest adRequest, HashMap parameters) {
      waterfallSuccess(listener, adRequest, parameters);
   }

   /**
    * Default name cdo_waterfall_cancelled. The waterfall methods use the same tag-then-forward
    * path as the ad methods.
    */
   @JvmDefault
   public static void waterfallCancelled(AdsAPI.AdRequestListener listener, @NotNull AdRequest adRequest, @NotNull HashMap parameters) {
      if (!parameters.containsKey("name")) {
         parameters.put("name", "cdo_waterfall_cancelled");
      }

      AdsAPI.handleEvent(AdsAPI.INSTANCE, parameters);
   }

   /**
    * Default name cdo_waterfall_error.
    */
   @JvmDefault
   public static void waterfallError(AdsAPI.AdRequestListener listener, @NotNull AdRequest adRequest, @NotNull HashMap parameters) {
      if (!parameters.containsKey("name")) {
         parameters.put("name", "cdo_waterfall_error");
      }

      AdsAPI.handleEvent(AdsAPI.INSTANCE, parameters);
   }

   /**
    * Default name cdo_waterfall_failed.
    */
   @JvmDefault
   public static void waterfallFailed(AdsAPI.AdRequestListener listener, @NotNull AdRequest adRequest, @NotNull HashMap parameters) {
      if (!parameters.containsKey("name")) {
         parameters.put("name", "cdo_waterfall_failed");
      }

      AdsAPI.handleEvent(AdsAPI.INSTANCE, parameters);
   }

   /**
    * Default name cdo_waterfall_paused.
    */
   @JvmDefault
   public static void waterfallPaused(AdsAPI.AdRequestListener listener, @NotNull AdRequest adRequest, @NotNull HashMap parameters) {
      if (!parameters.containsKey("name")) {
         parameters.put("name", "cdo_waterfall_paused");
      }

      AdsAPI.handleEvent(AdsAPI.INSTANCE, parameters);
   }

   /**
    * Default name cdo_waterfall_resumed.
    */
   @JvmDefault
   public static void waterfallResumed(AdsAPI.AdRequestListener listener, @NotNull AdRequest adRequest, @NotNull HashMap parameters) {
      if (!parameters.containsKey("name")) {
         parameters.put("name", "cdo_waterfall_resumed");
      }

      AdsAPI.handleEvent(AdsAPI.INSTANCE, parameters);
   }

   /**
    * Default name cdo_waterfall_started.
    */
   @JvmDefault
   public static void waterfallStarted(AdsAPI.AdRequestListener listener, @NotNull AdRequest adRequest, @NotNull HashMap parameters) {
      if (!parameters.containsKey("name")) {
         parameters.put("name", "cdo_waterfall_started");
      }

      AdsAPI.handleEvent(AdsAPI.INSTANCE, parameters);
   }

   /**
    * Default name cdo_waterfall_success. A null adRequest fails at ensureTimestamp, before the map
    * is examined.
    */
   @JvmDefault
   public static void waterfallSuccess(AdsAPI.AdRequestListener listener, @NotNull AdRequest adRequest, @NotNull HashMap parameters) {
      // This runs before the name check, so ensureTimestamp happens whether or not the caller
      // already named the event.
      adRequest.ensureTimestamp();
      if (!parameters.containsKey("name")) {
         parameters.put("name", "cdo_waterfall_success");
      }

      AdsAPI.handleEvent(AdsAPI.INSTANCE, parameters);
   }
}
