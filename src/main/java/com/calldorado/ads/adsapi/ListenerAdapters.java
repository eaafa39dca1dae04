/*
 * Adapts one FullAdListener so it can be registered where a BannerListener or a ViewAdListener is
 * expected. Each returned anonymous object forwards every callback it implements to the wrapped
 * listener. Loading, failure and impression calls keep their names, while banner- and
 * view-specific callbacks are mapped onto the generic ready, response and view methods.
 */
package com.calldorado.ads.adsapi;

import com.calldorado.base.listeners.BannerListener;
import com.calldorado.base.listeners.FullAdListener;
import com.calldorado.base.listeners.ViewAdListener;
import com.calldorado.base.models.CalldoradoAdsError;
import com.calldorado.base.views.LoaderAdView;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ListenerAdapters {
   @NotNull
   public static final BannerListener toListener(@NotNull final FullAdListener listener) {
      return new BannerListener() {
         @Override
         public void onAdLoading() {
            listener.onAdLoading();
         }

         @Override
         public void onAdFailed(@Nullable CalldoradoAdsError[] error) {
            listener.onAdFailed(error);
         }

         @Override
         public void onAdImpression() {
            listener.onAdImpression();
         }

         // A banner close is passed on as the generic onAdReady.
         @Override
         public void onBannerClosed() {
            listener.onAdReady();
         }

         @Override
         public void onBannerResponse(@Nullable BannerAdView bannerAdView) {
            listener.onAdResponse(bannerAdView);
         }
      };
   }

   @Nullable
   public static final ViewAdListener toBannerListener(@NotNull final FullAdListener listener) {
      return new ViewAdListener() {
         @Override
         public void onAdLoading() {
            listener.onAdLoading();
         }

         @Override
         public void onAdFailed(@Nullable CalldoradoAdsError[] error) {
            listener.onAdFailed(error);
         }

         @Override
         public void onAdImpression() {
            listener.onAdImpression();
         }

         // onViewReady carries no view and maps to onAdReady. The view itself arrives through
         // onViewUpdate, which calls onViewReady on the wrapped listener.
         @Override
         public void onViewReady() {
            listener.onAdReady();
         }

         @Override
         public void onViewUpdate(@Nullable LoaderAdView view) {
            listener.onViewReady(view);
         }
      };
   }
}
