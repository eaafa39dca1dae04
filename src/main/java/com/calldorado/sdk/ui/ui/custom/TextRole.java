/*
 * Pairs each text role with the lowercase string it is known by, which getValue returns.
 */
package com.calldorado.sdk.ui.ui.custom;

import org.jetbrains.annotations.NotNull;

public enum TextRole{
    Text("text"), Positive("positive"), Negative("negative"), Accessibility("accessibility");

    @NotNull
    public final String value;

    TextRole(String value) {
        this.value = value;
    }

    @NotNull
    public final String getValue() {
        return value;
    }
}
