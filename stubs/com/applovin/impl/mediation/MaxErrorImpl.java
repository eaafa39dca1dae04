// Stand-in for the AppLovin MAX SDK (applovin-sdk 11.5 API; an ad service is not rebuilt): the stand-in's only answer, "no fill" (code 204), posted to the main thread after the call returns.
package com.applovin.impl.mediation;

import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAdWaterfallInfo;
import com.applovin.mediation.MaxError;

public final class MaxErrorImpl implements MaxError {
    public static final int NO_FILL = 204;

    private MaxErrorImpl() {}

    public int getCode() { return NO_FILL; }
    public String getMessage() { return "No Fill"; }
    public MaxAdWaterfallInfo getWaterfall() { return null; }

    @Override
    public String toString() { return "MaxError{code=" + NO_FILL + ", message=No Fill}"; }

    public static void postNoFill(Receiver receiver) {
        new Handler(Looper.getMainLooper()).post(() -> receiver.onNoFill(new MaxErrorImpl()));
    }

    public interface Receiver {
        void onNoFill(MaxError error);
    }
}
