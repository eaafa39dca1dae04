/*
 * Wraps the banner view held by a BannerLoader in a new RelativeLayout and attaches the base
 * CAdView's visibility tracker and overlay controller to that wrapper. getContainer builds the
 * wrapper through getView, so each call makes a fresh layout and moves the banner into it.
 */
package com.calldorado.ads.adsapi;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.calldorado.base.AdOverlayController;
import com.calldorado.base.VisibilityTracker;
import com.calldorado.base.loaders.AdLoader2;
import com.calldorado.base.loaders.BannerLoader;
import com.calldorado.base.logging.Logger2;
import com.calldorado.base.views.CAdView;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class BannerAdView extends CAdView {

   @Override
   @Nullable
   public ViewGroup getContainer() {
      return this.getView();
   }

   @Nullable
   public final ViewGroup getView() {
      RelativeLayout view = new RelativeLayout(this.getContext());
      try {
         // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
         RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -2);
         // centre the banner in its container
         params.addRule(13);
         View bannerView = ((BannerLoader)this.getLoader()).getContainer();
         if (bannerView != null) {
            // A view can have only one parent. Without this detach, addView would throw
            // IllegalStateException, for example on a second getView call.
            if (bannerView.getParent() != null) {
               ((ViewGroup)bannerView.getParent()).removeView(bannerView);
            }

            bannerView.setLayoutParams(params);
            view.addView(bannerView);
            VisibilityTracker tracker = this.getCallback();
            if (tracker != null) {
               tracker.attach(view);
            }

            AdOverlayController listener = this.getListener();
            if (listener != null) {
               listener.attach(view);
            }
         } else {
            Logger2.error("CAdView", "Banner Ad View is null");
            // A missing banner yields null, unlike the exception path below.
            return null;
         }
      } catch (Exception e) {
         // Any exception, such as a failed cast to BannerLoader, is logged, and the wrapper is
         // still returned, possibly empty.
         Logger2.debug("AdProfilesRepository", "getBannerView Exception " + e.getMessage());
      }

      return view;
   }

   public BannerAdView(@Nullable Context context, @NotNull AdLoader2 adLoader) {
      super(context, adLoader);
   }
}
