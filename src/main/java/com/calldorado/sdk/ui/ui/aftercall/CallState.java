/*
 * Caller states: spam, still searching, incoming or outgoing.
 */
package com.calldorado.sdk.ui.ui.aftercall;

public enum CallState {
    SPAM,
    SEARCHING,
    INCOMING,
    OUTGOING
}
