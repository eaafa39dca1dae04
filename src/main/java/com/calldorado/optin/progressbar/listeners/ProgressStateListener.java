/*
 * Callback contract for a StateProgressBar state change, carrying the styled component, its state
 * index and whether it is current.
 */
package com.calldorado.optin.progressbar.listeners;

import com.calldorado.optin.progressbar.StateProgressBar;
import com.calldorado.optin.progressbar.components.StyledProgressComponent;

public interface ProgressStateListener {
    void onStateChanged(StateProgressBar stateProgressBar, StyledProgressComponent styledProgressComponent, int stateIndex, boolean isCurrent);
}
