/*
 * Declares a single no-argument callback, onAction, for implementers to run.
 */
package com.calldorado.optin.pages;

public interface OverlayActionListener {
    void onAction();
}
