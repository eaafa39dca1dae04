/*
 * Base for native ad loaders, following the same pattern as the banner loader but with
 * ViewAdListener and LoaderAdView. loadAd2 records the listener, getAdView2 wraps this loader in a
 * new LoaderAdView, and attachView hands that view to the listener through onViewUpdate.
 * attachView has an effect only after loadAd2 has stored a listener. Exceptions in both steps are
 * logged at debug level rather than thrown.
 */
package com.calldorado.base.loaders;

import android.content.Context;
import android.view.ViewGroup;

import com.calldorado.ads.adsapi.ListenerAdapters;
import com.calldorado.base.listeners.AdListener2;
import com.calldorado.base.listeners.AdLoaderCallback;
import com.calldorado.base.listeners.FullAdListener;
import com.calldorado.base.listeners.ViewAdListener;
import com.calldorado.base.logging.Logger2;
import com.calldorado.base.models.AdProfileModel;
import com.calldorado.base.views.CAdView;
import com.calldorado.base.views.LoaderAdView;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class NativeLoader extends AdLoader2 {

    @Nullable public ViewAdListener listener;

    public NativeLoader(@NotNull Context context, @NotNull AdLoaderCallback adLoaderCallback, @NotNull AdProfileModel adProfileModel) {
        super(context, adProfileModel, adLoaderCallback);
    }

    @Override
    public void loadAd2(@NotNull AdListener2 adEventListener) {

        try {
            // A FullAdListener is converted into a ViewAdListener by toBannerListener. Any other
            // type only logs an error and keeps the current listener.
            if (adEventListener instanceof ViewAdListener) {
                setListener((ViewAdListener) adEventListener);
            } else if (adEventListener instanceof FullAdListener) {
                // Wrap the full listener so it receives view callbacks
                setListener(ListenerAdapters.toBannerListener((FullAdListener) adEventListener));
            } else {
                Logger2.error(getTag(), "Invalid Listener.");
            }
        } catch (Exception e) {
            Logger2.debug(getTag(), "attachAdEventListener Exception " + e.getMessage());
        }
    }

    @Override
    public void attachView(@NotNull CAdView cAdView) {
        try {
            ViewAdListener l = getListener();
            if(l != null) {
                // The cast expects the view from getAdView2; any other CAdView raises
                // ClassCastException, which is caught and logged below.
                l.onViewUpdate((LoaderAdView) cAdView);
            }
        } catch (Exception e) {
            Logger2.debug(getTag(), "notifyPublisherSuccess Exception " + e.getMessage());
        }
    }


    @Nullable
    abstract public ViewGroup getContainer();

    @Nullable
    @Override
    public ViewAdListener getListener() {
        return listener;
    }

    @NotNull
    @Override
    public CAdView getAdView2() {
        return new LoaderAdView(getContext(), this);
    }

    public void setListener(@Nullable ViewAdListener listener) {
        this.listener = listener;
    }
}
