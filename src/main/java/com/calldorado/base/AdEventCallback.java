package com.calldorado.base;

/**
 * Callbacks for a shown ad's lifecycle: shown, timed out, resumed, paused.
 */
public interface AdEventCallback {
    void onAdShown();

    void onAdTimeout(long adDuration);

    void onAdResumed();

    void onAdPaused();
}
