/*
 * Holds a single string constant named TAG for aftercall code.
 */
package com.calldorado.sdk.ui.ui.aftercall;

import org.jetbrains.annotations.NotNull;

public final class AftercallTags {
    @NotNull
    public static final String TAG = "AftercallVisibilityHand";
}
