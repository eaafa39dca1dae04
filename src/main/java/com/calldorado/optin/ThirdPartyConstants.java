package com.calldorado.optin;

/**
 * Names of the third-party providers that the host app starts once the user has opted in.
 */
public final class ThirdPartyConstants {

    public enum Providers {
        OPEN_SIGNAL,
        ELNEZO,
        OUTLOGIC,
        CELLREBEL
    }
}
