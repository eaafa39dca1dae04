package com.calldorado.sdk.ui.ui.settings;

/**
 * SettingsLoadState
 *
 * A class to handle different loading states of the Settings screen.
 */
public enum SettingsLoadState {
    /**
     * Renaming a constant changes its name() and valueOf() lookup.
     */
    INITIAL_STATE,
    LOADING,
    DONE_WITH_SUCCESS,
    DONE_WITH_FAIL
}
