package com.calldorado.base;

/**
 * Callbacks for a shown ad's lifecycle: shown, timed out, hidden, clicked.
 */
public interface AdEventCallback {
    void onAdShown();

    void onAdTimeout(long adDuration);

    void onAdHidden();

    void onAdClicked();
}
