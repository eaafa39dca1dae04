/*
 * Defines two call outcomes, each paired with a lowercase string that is exposed both through the
 * public field and through getValue.
 */
package com.calldorado.sdk.localDB.model;

import org.jetbrains.annotations.NotNull;

public enum CallEventType {
    MISSED_CALL("missed_call"), NO_ANSWER("no_answer");
    @NotNull
    public final String value;

    CallEventType(String value) {
        this.value = value;
    }

    @NotNull
    public final String getValue() {
        return value;
    }
}
