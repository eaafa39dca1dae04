/*
 * Base for banner ad loaders. A subclass supplies the container, and this class stores the
 * publisher's banner listener, builds a BannerAdView that wraps this loader and passes that view
 * to the listener. loadAd2 must run before attachView, because attachView only reaches a listener
 * that loadAd2 has stored; with none stored it does nothing. Exceptions in either step are logged
 * at debug level instead of being thrown.
 */
package com.calldorado.base.loaders;

import android.content.Context;
import android.view.ViewGroup;

import com.calldorado.ads.adsapi.BannerAdView;
import com.calldorado.ads.adsapi.ListenerAdapters;
import com.calldorado.base.listeners.AdListener2;
import com.calldorado.base.listeners.AdLoaderCallback;
import com.calldorado.base.listeners.BannerListener;
import com.calldorado.base.listeners.FullAdListener;
import com.calldorado.base.logging.Logger2;
import com.calldorado.base.models.AdProfileModel;
import com.calldorado.base.views.CAdView;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class BannerLoader extends com.calldorado.base.loaders.AdLoader2 {

    /**
     * Null until loadAd2 receives a BannerListener, or a FullAdListener it can wrap.
     */
    @Nullable public BannerListener listener;
    @NotNull public final String tag2 = "7.0_BannerLoader";

    public BannerLoader(@NotNull Context context, @NotNull AdLoaderCallback adLoaderCallback, @NotNull AdProfileModel adProfileModel) {
        super(context, adProfileModel, adLoaderCallback);
    }

    @Override
    public void loadAd2(@NotNull AdListener2 adEventListener) {
        // Only stores the listener. Any listener type other than BannerListener or FullAdListener
        // logs an error and keeps the previous listener.
        try {
            if (adEventListener instanceof BannerListener) {
                setListener2((BannerListener) adEventListener);
            } else if (adEventListener instanceof FullAdListener) {
                // Wrap the full listener so it receives banner callbacks
                setListener2(ListenerAdapters.toListener((FullAdListener) adEventListener));
            } else {
                Logger2.error(getTag(), "Invalid Listener. Please refer to the integration guide.");
            }
        } catch (Exception e) {
            Logger2.debug(getTag(), "attachAdEventListener Exception " + e.getMessage());
        }
    }

    @Override
    public void attachView(@NotNull CAdView cAdView) {
        try {
            BannerListener l = getListener();
            if (l != null) {
                // The cast expects the view built by getAdView2; a view of another type throws
                // ClassCastException, which the catch below logs.
                l.onBannerResponse((BannerAdView) cAdView);
            }
        } catch (Exception e) {
            Logger2.debug(getTag(), "notifyPublisherSuccess Exception " + e.getMessage());
        }
    }

    @Nullable
    @Override
    public BannerListener getListener() {
        return this.listener;
    }


    @Nullable
    abstract public ViewGroup getContainer();

    @NotNull
    @Override
    public CAdView getAdView2() {
        // Each call builds a new view bound to this loader.
        return new BannerAdView(getContext(),this);
    }

    public void setListener2(@Nullable BannerListener listener) {
        this.listener = listener;
    }

    @NotNull
    @Override
    public String getTag() {
        return tag2;
    }
}
